/*
 * Lets the user add a contact or edit one handed in through the intent, with a name, a phone
 * number and a relation chosen from the txt_relationship list. initView fills the form when an
 * existing contact is passed, the relation row opens a one-wheel picker, and the title bar's 保存
 * menu runs save. relationshipId is shared state: initView, the picker callback and save all read
 * or write it. save sends addContact when no contact was passed and patchContact otherwise, and on
 * success returns RESULT_OK to the caller and finishes.
 */
package com.evdenix.card.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.baselibrary.httpBean.device.ContactListBean;
import com.evdenix.baselibrary.view.ClearEditText;
import com.evdenix.baselibrary.view.MenuView;
import com.evdenix.baselibrary.view.TitleView;
import com.evdenix.card.R;

import java.util.Arrays;
import java.util.List;

/**
 * 添加白名单成员，或编辑WHITENAMEEXT传入的成员。关系id是txt_relationship里的位置加1。
 */
public class AddWhiteNameActivity extends BaseActivity {

    /**
     * Intent extra key for the contact to edit; when the extra is absent, model stays null and the
     * screen adds a new contact.
     */
    public static String WHITENAMEEXT = "WHITENAMEEXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.name)
    ClearEditText name;
    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.relation)
    MenuView relation;

    /**
     * 添加时为null
     */
    private ContactListBean.WhiteContactsBean model;
    private List<String> relationshipList;
    /**
     * Relation id sent to the server. It stays 0 until initView accepts a stored id or the picker
     * sets one.
     */
    private int relationshipId;
    /**
     * Built on the first tap of the relation row and reused on later taps.
     */
    private OptionsPickerView pvOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_white_name;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        model = getIntent().getParcelableExtra(WHITENAMEEXT);
        // The order of the txt_relationship array decides which name each id stands for, so
        // reordering it changes the meaning of ids already stored.
        relationshipList = Arrays.asList(getResources().getStringArray(R.array.txt_relationship));
        title.setWhiteStyle(false);
        title.setTitle(model == null ? "添加成员" : "编辑成员");
        title.setMenuText("保存");
        title.setOnMenuViewListener(this::save);
        if (model != null) {
            name.setText(model.name);
            phone.setText(model.phone);
            // 不在列表里的关系不显示，需重新选择
            if (model.relationship_image_id >= 1 && model.relationship_image_id <= relationshipList.size()) {
                relationshipId = model.relationship_image_id;
                // A stored id of 2 shows relationshipList.get(1), the array's second entry.
                relation.setMenuInfo(relationshipList.get(relationshipId - 1));
            }
        }
    }

    @OnClick(R.id.relation)
    public void onViewClicked() {
        // Creating the picker only once keeps the builder setup out of every later tap.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                relation.setMenuInfo(relationshipList.get(options1));
                // options1 is the 0-based wheel row, so picking the third row (options1 = 2)
                // stores id 3.
                relationshipId = options1 + 1;
            })
                    .setTitleText("选择关系")
                    .setTitleBgColor(getResources().getColor(R.color.white))
                    .setCancelColor(getResources().getColor(R.color.c1a1a1a))
                    .setSubmitColor(getResources().getColor(R.color.green))
                    .setTitleColor(getResources().getColor(R.color.c1a1a1a))
                    .setDividerColor(getResources().getColor(R.color.cf2f2f2))
                    .setTextColorCenter(getResources().getColor(R.color.c1a1a1a))
                    .setItemVisibleCount(5)
                    .setTitleSize(14)
                    .setContentTextSize(16)
                    .setSubCalSize(14)
                    .setLineSpacingMultiplier(3.0f)
                    .build();
            // Passing a single list gives the picker one wheel, and only options1 is used.
            pvOptions.setPicker(relationshipList);
        }
        pvOptions.show();
    }

    /**
     * Checks run in the order name, phone, relation, and the first that fails shows its toast and
     * stops the save. The relation check reads the row's shown text, not relationshipId.
     */
    private void save() {
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            ToastUtils.showShort("请输入电话号码");
            return;
        }
        if (TextUtils.isEmpty(relation.getMenuInfo())) {
            ToastUtils.showShort("请选择亲属关系");
            return;
        }
        RawResponseHandler handler = new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String string) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFailure(int statusCode, String string) {

            }
        };
        String nameStr = name.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();
        // With no contact passed this adds one; otherwise the same fields update the contact with
        // model.id.
        if (model == null) {
            ApiManager.addContact(this, nameStr, phoneStr, relationshipId, handler);
        } else {
            ApiManager.patchContact(this, model.id, nameStr, phoneStr, relationshipId, handler);
        }
    }
}
