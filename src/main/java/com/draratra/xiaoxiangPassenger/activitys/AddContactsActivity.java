/*
 * Lets the user add a contact or edit an existing one by name and phone. A shared text watcher
 * enables the submit button only when both fields are filled and the phone has at least 8
 * characters. It also copies the field text into contactName and contactPhone. A contact passed
 * under updata switches the activity to edit mode, which posts an update with the contact's id.
 * Without one it posts an add. Each callback closes the progress indicator and, when the server
 * reports success, returns a result and removes the activity.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.GetContactBean;
import com.draratra.xiaoxiangPassenger.beans.request.AddContactRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class AddContactsActivity extends BaseActivity {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    private String contactName;
    private String contactPhone;
    /**
     * Replaced in onCreate by the updata extra, which is null when that extra is missing, so the
     * default survives only when there is no intent at all.
     */
    private GetContactBean.PeopleBean contact = new GetContactBean.PeopleBean();
    /**
     * When true, submit posts an update with contactId; when false, it posts an add.
     */
    private boolean exists;
    private int contactId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_add_contacts);
        ButterKnife.bind(this);
        titleLeft.setOnClickListener(clickListener);
        tvSuccess.setOnClickListener(clickListener);
        editName.addTextChangedListener(textWatcher);
        editPhone.addTextChangedListener(textWatcher);

        Intent intent = getIntent();
        if (intent != null) {
            contact = (GetContactBean.PeopleBean) intent.getSerializableExtra("updata");
            exists = intent.getBooleanExtra("hasExist", false);
        }
        // A passed contact forces edit mode whatever hasExist said.
        if (contact != null) {
            // The watcher is already attached, so these setText calls fill contactName and
            // contactPhone and set the button state: after the name alone the phone is still empty
            // and the button is disabled, and it is checked again once the phone is set.
            editName.setText(contact.getName());
            editPhone.setText(contact.getPhone());
            exists = true;
            contactId = contact.getId();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String s1 = editName.getText().toString();
            String s2 = editPhone.getText().toString();
            // For example, a name with phone 1234567 (7 characters) leaves the button disabled,
            // while 12345678 enables it.
            if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) || s2.length() < 8) {
                tvSuccess.setEnabled(false);
                tvSuccess.setBackgroundResource(R.drawable.shape_gray_3dp);
            } else {
                tvSuccess.setEnabled(true);
                tvSuccess.setBackgroundResource(R.drawable.shape_aide_3dp);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Values are copied only when the edited field is non-empty, so clearing a field keeps
            // its previous value; the button is disabled in that case.
            if (!TextUtils.isEmpty(editable)) {
                contactName = editName.getText().toString();
                contactPhone = editPhone.getText().toString();
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    MyApplication.getApp().removeActivity(AddContactsActivity.this);
                    break;
                case R.id.tv_success:
                    if (exists) {
                        // Both branches show a progress indicator that only the callbacks dismiss.
                        AppUtils2.showProgress(AddContactsActivity.this);
                        AddContactRequestBean bean = new AddContactRequestBean();
                        bean.setName(contactName);
                        bean.setPhone(contactPhone);
                        bean.setId(contactId);
                        ApiClient.getInstance().postJson(bean.getMap(), 521, updateCallback);
                    } else {
                        AppUtils2.showProgress(AddContactsActivity.this);
                        AddContactRequestBean bean = new AddContactRequestBean();
                        bean.setName(contactName);
                        bean.setPhone(contactPhone);
                        ApiClient.getInstance().postJson(bean.getMap(), 519, addCallback);
                    }
                    break;
            }
        }
    };

    private BaseStringCallback addCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            // Progress is dismissed before the null check, so a null result also closes it.
            AppUtils2.dismissProgress();
            if (result != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(result);
                String msg = ResponseHelper.getInstance().getMsg(result);
                if (isSuccess) {
                    GetContactBean.PeopleBean addPeople = new GetContactBean.PeopleBean();
                    addPeople.setPhone(contactPhone);
                    addPeople.setName(contactName);
                    Intent intent_data = new Intent();
                    intent_data.putExtra("contact", addPeople);
                    // Returns the new contact with result code 461 rather than RESULT_OK; the
                    // contact carries the name and phone but no id.
                    setResult(461, intent_data);
                    MyApplication.getApp().removeActivity(AddContactsActivity.this);
                    AppUtils2.showToast(AddContactsActivity.this, getString(R.string.add_success));
                } else {
                    AppUtils2.showToast(AddContactsActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception error) {
            AppUtils2.dismissProgress();
        }
    };
    private BaseStringCallback updateCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            AppUtils2.dismissProgress();
            if (result != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(result);
                String msg = ResponseHelper.getInstance().getMsg(result);
                if (isSuccess) {
                    Intent intent = new Intent();
                    // Edit success returns RESULT_OK with no extras, so the caller has to reload
                    // its data to see the change.
                    setResult(RESULT_OK, intent);
                    MyApplication.getApp().removeActivity(AddContactsActivity.this);
                    AppUtils2.showToast(AddContactsActivity.this, getString(R.string.change_success));
                } else {
                    AppUtils2.showToast(AddContactsActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception error) {
            AppUtils2.dismissProgress();
        }
    };

}
