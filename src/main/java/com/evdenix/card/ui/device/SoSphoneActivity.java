/*
 * Loads family phone numbers from the server into four input fields and saves the edited values
 * back with their server ids. initView fetches the list with getPhone, which records each entry's
 * id in ids by position and fills the fields only when at least four entries came back. The
 * title's save button trims all four fields into phone and sends them together with ids, closing
 * the screen on success.
 */
package com.evdenix.card.ui.device;

import butterknife.BindView;

import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.GsonResponseHandler;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.RelationBean;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

public class SoSphoneActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.phone1)
    ClearEditText phone1;
    @BindView(R.id.phone2)
    ClearEditText phone2;
    @BindView(R.id.phone3)
    ClearEditText phone3;
    @BindView(R.id.phone4)
    ClearEditText phone4;


    /**
     * Parallel arrays: index i pairs a server id with the number from field i+1; an id stays null
     * if the server returned fewer entries.
     */
    private String[] ids = new String[4];
    private String[] phone = new String[4];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_so_sphone;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        title.setWhiteStyle(false);
        title.setTitle("亲情号码设置");
        title.setMenuText("保存");
        title.setOnMenuViewListener(() -> {
            save();
        });
        getPhone();
    }


    /**
     * Numbers are trimmed, and an empty field is sent as an empty string; on failure the screen
     * stays open and shows nothing.
     */
    private void save() {
        phone[0] = phone1.getText().toString().trim();
        phone[1] = phone2.getText().toString().trim();
        phone[2] = phone3.getText().toString().trim();
        phone[3] = phone4.getText().toString().trim();
        ApiManager.saveRelationphoneupdate(this, ids, phone, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String string) {
                finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    private void getPhone() {
        ApiManager.getRelationphone(this, new GsonResponseHandler<RelationBean>() {
            @Override
            public void onSuccess(int statusCode, RelationBean response) {
                // Ids are stored for every entry, even when the fields are left untouched below.
                for (int i = 0; i < response.relationphone.size(); i++) {
                    ids[i] = response.relationphone.get(i).id;
                }
                // size() > 3 means four or more entries; with three or fewer, the fields keep
                // their layout contents.
                if (response.relationphone.size() > 3) {
                    phone1.setText(response.relationphone.get(0).phone);
                    phone2.setText(response.relationphone.get(1).phone);
                    phone3.setText(response.relationphone.get(2).phone);
                    phone4.setText(response.relationphone.get(3).phone);
                    // Puts the cursor after the first number, so typing continues at its end.
                    phone1.setSelection(response.relationphone.get(0).phone.length());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }

    /**
     * Same filling logic as getPhone, but it reads from getSosPhone and writes the same ids and
     * fields.
     */
    private void getSosPhone() {
        ApiManager.getSosPhone(this, new GsonResponseHandler<RelationBean>() {
            @Override
            public void onSuccess(int statusCode, RelationBean response) {
                for (int i = 0; i < response.relationphone.size(); i++) {
                    ids[i] = response.relationphone.get(i).id;
                }
                if (response.relationphone.size() > 3) {
                    phone1.setText(response.relationphone.get(0).phone);
                    phone2.setText(response.relationphone.get(1).phone);
                    phone3.setText(response.relationphone.get(2).phone);
                    phone4.setText(response.relationphone.get(3).phone);
                    phone1.setSelection(response.relationphone.get(0).phone.length());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
