/*
 * Account and device menu screen with three tappable text rows. Binding a device opens
 * QrCodeActivity. Switching account clears the stored login data and restarts at LoginActivity in
 * a fresh task. Deleting the account first asks for confirmation in a dialog, calls the server,
 * and only after the server reports success does the same logout and restart.
 */
package com.evdenix.card.ui.device;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdenix.baselibrary.base.BaseActivity;
import com.evdenix.baselibrary.database.UserData;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.baselibrary.dialog.ui.CommonConfirmDialog;
import com.evdenix.baselibrary.http.response.RawResponseHandler;
import com.evdenix.baselibrary.httpApi.ApiManager;
import com.evdenix.card.R;
import com.evdenix.card.ui.login.LoginActivity;

public class BinderActivity extends BaseActivity {
  @BindView(R.id.bind)
  TextView bind;
  @BindView(R.id.changeAccpunt)
  TextView changeAccpunt;
  @BindView(R.id.unsubscribe)
  TextView unsubscribe;

  @Override
  protected boolean isBarWhite() {
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_binder;
  }

  @Override
  protected void initView() {

  }

  /**
   * One handler serves all three rows, and the view id picks the action.
   */
  @OnClick({R.id.bind, R.id.changeAccpunt, R.id.unsubscribe})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bind:
        //绑定设备
        ActivityUtils.startActivity(QrCodeActivity.class);
        break;
      case R.id.changeAccpunt:
        //切换账号
        UserData.clearLoginData();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK combined with NEW_TASK removes every activity in the current task, so
        // pressing back from the login screen cannot return to screens of the old account.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        break;
      case R.id.unsubscribe:
        //注销账号
        delete();
        break;
    }
  }

  /**
   * Created on the first delete tap and reused on later taps, so repeated taps show the same
   * dialog instead of building new ones.
   */
  private CommonConfirmDialog dialog;

  private void delete() {
    if (dialog == null) {
      // The dialog text warns that cancelling the account will clear its information. Only
      // onConfirm starts the server call; cancelling does nothing.
      dialog = new CommonConfirmDialog(this, "是否注销账号，注销账号后信息将被清空。", new OnCommonConfirmListener() {
        @Override
        public void onConfirm() {
          deleteAccount();
        }

        @Override
        public void onCancel() {

        }
      });
    }
    dialog.show();
  }

  private void deleteAccount() {
    ApiManager.deleteAccount(this, new RawResponseHandler() {
      @Override
      public void onSuccess(int code, String msg) {
        // Same logout steps as switching account, but they run only after the server call
        // succeeds.
        UserData.clearLoginData();
        Intent intent = new Intent(BinderActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }

      @Override
      public void onFailure(int code, String msg) {

      }
    });
  }
}
