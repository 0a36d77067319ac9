/*
 * Shows the user's contacts from the server and lets them add, edit or delete entries. A single
 * list, contacts, backs the adapter. loadContacts asks the server, and loadCallback refills that
 * list in place. A returned add (request 461) is appended locally, a returned edit (request 998)
 * causes a full reload, and a delete removes the row at once before telling the server. Leaving by
 * the back key or the title button returns an "isSet" flag, 1 when the list holds anything and 0
 * otherwise, and also stores it in this activity's preferences.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.ContactsListAdapter;
import com.draratra.xiaoxiangPassenger.beans.GetContactBean;
import com.draratra.xiaoxiangPassenger.camera_custom.PermissionHelper;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draratra.xiaoxiangPassenger.beans.request.AddContactRequestBean;
import java.io.Serializable;

public class ContactsListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy_contacts)
    RecyclerView recyContacts;
    @BindView(R.id.rl_add_contacts)
    RelativeLayout rlAddContacts;
    @BindView(R.id.iv_title_left)
    ImageButton ivTitleLeft;

    ContactsListAdapter contactsAdapter;
    /**
     * Shared by the adapter, both row listeners and every callback; it is filled and cleared in
     * place rather than replaced, so all of them keep seeing the same object.
     */
    List<GetContactBean.PeopleBean> contacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        setupWindow(false);
        ButterKnife.bind(this);

        FontManager.getInstance().setBoldFont(tvTitle);

        //初始化
        permissionHelper = new PermissionHelper(permissionCallback, this);
        //存储权限
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!permissionHelper.checkPermissions(permissions)) {
            permissionHelper.checkPermissions(permissions);
        }
        ivTitleLeft.setOnClickListener(clickListener);
        rlAddContacts.setOnClickListener(clickListener);

        // Created before the adapter wraps it and before loadContacts, whose callback writes into
        // it.
        contacts = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyContacts.setLayoutManager(manager);

        contactsAdapter = new ContactsListAdapter(contacts);
        contactsAdapter.openLoadAnimation();
        recyContacts.setAdapter(contactsAdapter);

        // A child-view click on a row deletes it, while a click on the row itself opens it for
        // editing.
        contactsAdapter.setOnItemChildClickListener(new DeleteContactListener(this));

        contactsAdapter.setOnItemClickListener(new EditContactListener(this));
        loadContacts();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * getPreferences(0) is a private store tied to this activity class, and commit writes
     * synchronously before returning.
     */
    private void saveIsSet(int isSet) {
        SharedPreferences mSP = getPreferences(0);
        SharedPreferences.Editor editor = mSP.edit();
        editor.putInt("isSet", isSet);
        editor.commit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data intent neither branch runs, so an add or an edit that returns nothing
        // leaves the list as it is.
        if (data == null) {
            return;
        }
        //添加联系人请求返回
        if (requestCode == 461) {
            GetContactBean.PeopleBean needAdd = (GetContactBean.PeopleBean) data.getSerializableExtra("contact");
            // The new contact is appended locally and shown without fetching the server list
            // again.
            contacts.add(needAdd);
            if (contactsAdapter != null) {
                contactsAdapter.notifyDataSetChanged();
            }
        }

        // 998 matches the edit start in EditContactListener. The whole list is reloaded from
        // the server.
        if (requestCode == 998) {
            loadContacts();
        }
    }

    private void loadContacts() {
        // Each callback dismisses this progress indicator, on success and on failure alike.
        AppUtils2.showProgress(ContactsListActivity.this);
        ApiClient.getInstance().getRecommend(loadCallback);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so removal goes through the application object after
        // the result is set. For example, two contacts give isSet 1 and an empty list gives 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (contacts.size() > 0) {
                intent.putExtra("isSet", 1);
                saveIsSet(1);
            } else {
                intent.putExtra("isSet", 0);
                saveIsSet(0);
            }
            setResult(RESULT_OK, intent);
            MyApplication.getApp().removeActivity(ContactsListActivity.this);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * The row is already removed locally before this request is sent. A reply shows the server's
     * message as a toast; a network error reloads the list, so the row comes back.
     */
    BaseStringCallback deleteCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                // The success check's result is not used here; the server's message is shown as a
                // toast either way.
                ResponseHelper.getInstance().isSuccess(response);
                String toast = ResponseHelper.getInstance().getMsg(response);
                Toast.makeText(ContactsListActivity.this, toast, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
            loadContacts();
        }
    };

    private BaseStringCallback loadCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                // A failed reply or a null parse result leaves the current list untouched.
                if (ResponseHelper.getInstance().isSuccess(response)) {
                    GetContactBean contactsBean = new GetContactBean();
                    contactsBean = (GetContactBean) ResponseHelper.getInstance().fromJson(ResponseHelper.getInstance().getData(response), GetContactBean.class);
                    if (contactsBean != null) {
                        // Cleared and refilled in place, then handed back to the adapter, so the
                        // adapter and the row listeners keep sharing one list; for instance, three
                        // people in the reply leave exactly three rows.
                        contacts.clear();
                        for (int i = 0; i < contactsBean.getPeople().size(); i++) {
                            contactsBean.getPeople().get(i).setName(contactsBean.getPeople().get(i).getName());
                            contactsBean.getPeople().get(i).setPhone(contactsBean.getPeople().get(i).getPhone());
                            contacts.add(contactsBean.getPeople().get(i));
                        }
                        contactsAdapter.setNewData(contacts);
                    }
                }

            }
        }

        @Override
        public void onException(Exception e) {
            // A failed load keeps whatever rows were already shown.
            AppUtils2.dismissProgress();
        }
    };


    private PermissionHelper permissionHelper;

    /**
     * The title back button builds the same isSet result as the back key.
     */
    private View.OnClickListener clickListener = (v -> {
        switch (v.getId()) {
            case R.id.iv_title_left:
                Intent intent = new Intent();
                if (contacts.size() > 0) {
                    intent.putExtra("isSet", 1);
                    saveIsSet(1);
                } else {
                    intent.putExtra("isSet", 0);
                    saveIsSet(0);
                }
                setResult(RESULT_OK, intent);
                MyApplication.getApp().removeActivity(ContactsListActivity.this);
                break;

            case R.id.rl_add_contacts:
                Intent intent1 = new Intent(ContactsListActivity.this, AddContactsActivity.class);
                // 461 is the request code that onActivityResult treats as an added contact.
                startActivityForResult(intent1, 461);

                break;
            default:
                break;
        }
    });


    /**
     * Only request code 999 gets a dialog on denial or on never-ask-again; a grant does nothing
     * more.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted(int requestCode) {
        }

        @Override
        public void onDenied(int requestCode) {
            super.onDenied(requestCode);
            if (requestCode == 999) {
                permissionHelper.showMessageDialog("你已拒绝访问存储权限,该功能不可使用!");
            }

        }

        @Override
        public void onNeverAskAgain(int requestCode) {
            super.onNeverAskAgain(requestCode);
            if (requestCode == 999) {
                permissionHelper.showSettingsDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", requestCode);
            }
        }
    };

    /**
     * Static nested listener that reaches the activity through an explicit reference instead of an
     * inner-class link.
     */
    static class DeleteContactListener implements BaseQuickAdapter.OnItemChildClickListener {
        DeleteContactListener(ContactsListActivity activity) {
            this.activity = activity;
        }

        public void onItemChildClick( BaseQuickAdapter adapter,  View view,  int position) {
            AppUtils2.showProgress(activity);
            AddContactRequestBean contactRequestBean = new AddContactRequestBean();
            // Phone and passenger id are read before the row is removed, because removal shifts
            // later positions and would give the wrong contact.
            contactRequestBean.setPhone(activity.contacts.get(position).getPhone());
            contactRequestBean.setPassenger_id(activity.contacts.get(position).getPassenger_id());
            ApiClient.getInstance().postJson(contactRequestBean.getMap(), 520, activity.deleteCallback);
            // The row disappears before the server answers; deleteCallback reloads only on a
            // network exception.
            activity.contacts.remove(position);
            activity.contactsAdapter.setNewData(activity.contacts);
        }

        final ContactsListActivity activity;
    }

    /**
     * Opens AddContactsActivity in edit mode with the tapped contact under "updata"; request code
     * 998 makes onActivityResult reload the whole list.
     */
    static class EditContactListener implements BaseQuickAdapter.OnItemClickListener {
        EditContactListener(ContactsListActivity activity) {
            this.activity = activity;
        }

        public void onItemClick( BaseQuickAdapter adapter,  View view,  int position) {
            Intent intent = new Intent(activity, AddContactsActivity.class);
            intent.putExtra("hasExist", true);
            intent.putExtra("updata", (Serializable)activity.contacts.get(position));
            activity.startActivityForResult(intent, 998);
        }

        final ContactsListActivity activity;
    }
}
