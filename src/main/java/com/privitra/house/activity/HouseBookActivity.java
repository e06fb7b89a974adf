/*
 * Runs a booking form for one house. It needs a House in the launching intent, reloads that house
 * from the server, and lets the user pick stay dates on CheckTimeActivity. It then submits an
 * order whose number opens HouseBookPayActivity. Request results come back through the
 * HttpCallbackListener methods, keyed by the same ApiReqCode values that doRequest sends. Dates,
 * the booker's name and the phone are held in fields that the result handlers and tv_submit_order
 * read later. Leaving by the header back control or the back key goes through a confirm dialog.
 */
package com.privitra.house.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.andexert.calendarlistview.library.CalendarUtils;
import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.api.ApiReqCode;
import com.privitra.house.api.Apis;
import com.privitra.house.http.HttpCallbackListener;
import com.privitra.house.http.HttpHelper;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.model.WebInfo;
import com.privitra.house.model.house.House;
import com.privitra.house.model.order.Order;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.HouseTagsUtil;
import com.privitra.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 预订
 */
public class HouseBookActivity extends BaseActivity implements HttpCallbackListener {
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_checkin_time)
    TextView tv_checkin_time;
    @BindView(R.id.tv_checkout_time)
    TextView tv_checkout_time;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.iv_house_image)
    ImageView iv_house_image;
    @BindView(R.id.tv_house_title)
    TextView tv_house_title;
    @BindView(R.id.tv_house_tags)
    TextView tv_house_tags;
    @BindView(R.id.tv_house_code)
    TextView tv_house_code;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_days)
    TextView tv_days;

    /**
     * Both date rows start CheckTimeActivity with this same request code. onActivityResult
     * therefore cannot tell which row was tapped and takes whichever of check-in, check-out,
     * nights and price the result carries.
     */
    private static int INTENT_REQ_CHECKTIME = 18;

    private House house;
    /**
     * order_mobile is set from the stored user in init, and order_user is read from the name box
     * at submit time. Both go into the ORDER_ADDHOUSE request.
     */
    private String order_user, order_mobile;
    /**
     * These hold the raw strings returned by CheckTimeActivity. Only the on-screen copies are
     * reformatted.
     */
    private String checkin_date, checkout_date;

    @Override
    protected int getLayoutId() {
        return R.layout.act_house_book;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("预订");
        if (getIntent().hasExtra(PrivitraConst.kModel)) {
            // The house from the intent supplies did for the first request. onSuccess may later
            // replace it with the server's copy.
            house = (House) getIntent().getSerializableExtra(PrivitraConst.kModel);
            // Without a stored user, the phone row stays empty and order_mobile stays null.
            if (AppSpUtil.getUser() != null) {
                order_mobile = AppSpUtil.getUser().getPhone();
                tv_user_phone.setText(order_mobile);
            }
            // Request HOUSE_RESERVATION reloads the house for the range from today to six months
            // ahead. Every failure path for it closes the screen.
            doRequest(ApiReqCode.HOUSE_RESERVATION);
        } else {
            finish();
        }
    }

    @Override
    protected void doRequest(int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.HOUSE_RESERVATION:
                params.put("did", house.getDid());
                params.put("end_date", CalendarUtils.getNextSixMonth(""));
                params.put("start_date", CalendarUtils.getToady(""));
                // House.class is the model that onSuccess casts resultModel to for this code.
                // view_loading is passed to the helper along with it.
                HttpHelper.getInstance(this).request(0, ApiReqCode.HOUSE_RESERVATION, Apis.HOUSE_RESERVATION, params, this, view_loading, House.class, false);
                break;
            case ApiReqCode.ORDER_ADDHOUSE:
                //订房行为
                params.put("checkin_date", checkin_date);
                params.put("checkout_date", checkout_date);
                params.put("did", house.getDid());
                params.put("order_mobile", order_mobile);
                params.put("order_user", order_user);
                // Order.class is the model that onSuccess casts resultModel to for this code.
                HttpHelper.getInstance(this).request(ApiReqCode.ORDER_ADDHOUSE, Apis.ORDER_ADDHOUSE, params, this, view_loading, Order.class, false);
                break;
        }
    }

    @OnClick({R.id.rl_checkin})
    void rl_checkin() {
        Intent intent = new Intent(this, CheckTimeActivity.class);
        intent.putExtra(PrivitraConst.kModel, house);
        // Calling overridePendingTransition(0, 0) right after starting the picker makes it appear
        // with no transition animation.
        startActivityForResult(intent, INTENT_REQ_CHECKTIME);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.rl_checkout)
    void rl_checkout() {
        Intent intent = new Intent(this, CheckTimeActivity.class);
        intent.putExtra(PrivitraConst.kModel, house);
        startActivityForResult(intent, INTENT_REQ_CHECKTIME);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.tv_submit_order)
    void tv_submit_order() {
        // Checks run in order, dates first and then the name. The first failure shows its toast
        // and stops, so no request is sent until both dates and a non-empty name are present.
        if (TextUtils.isEmpty(checkin_date) || TextUtils.isEmpty(checkout_date)) {
            ToastUtil.showToast("请选择入住时段");
            return;
        }
        // The name is read at submit time, so an edit made after a failed attempt is picked up on
        // the next tap.
        order_user = et_user_name.getText().toString();
        if (TextUtils.isEmpty(order_user)) {
            ToastUtil.showToast("请填写预订人姓名");
            return;
        }
        doRequest(ApiReqCode.ORDER_ADDHOUSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result (any resultCode other than RESULT_OK) leaves every field unchanged.
        if (requestCode == INTENT_REQ_CHECKTIME && resultCode == RESULT_OK) {
            if (data.hasExtra("inTime")) {
                checkin_date = data.getStringExtra("inTime");
                // The stored value keeps its dashes for the request. Only the label turns each '-'
                // into '.', so a value like 01-02 shows as 01.02.
                tv_checkin_time.setText(checkin_date.replaceAll("-","."));
            }
            if (data.hasExtra("outTime")) {
                checkout_date = data.getStringExtra("outTime");
                tv_checkout_time.setText(checkout_date.replaceAll("-","."));
            }
            if (data.hasExtra("days")) {
                // A days value of "3" shows as 共3晚 >.
                tv_days.setText("共" + data.getStringExtra("days") + "晚 >");
            }
            if (data.hasExtra("totalPrice")) {
                // A totalPrice of "580" shows as ￥580元. The picker's string is shown as sent, with
                // no arithmetic done here.
                tv_price.setText("￥" + data.getStringExtra("totalPrice") + "元");
            }
        }
    }

    @OnClick(R.id.ll_book_tip)
    void ll_book_tip() {
        Intent intent = new Intent(this, WebActivity.class);
        // Opens the booking-notice page in WebActivity, with its URL and title wrapped in a
        // WebInfo.
        WebInfo info = new WebInfo(Apis.H5_COMPANY_ORDER_NOTICE, "订房须知");
        intent.putExtra(PrivitraConst.kModel, info);
        startActivity(intent);
    }

    @OnClick(R.id.rl_back)
    void rl_back() {
        // The header back control and the hardware back key share this dialog, so neither one
        // leaves the screen without confirmation.
        showExitDialog();
    }

    /**
     * 监听Back事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so only the dialog's confirm button finishes the
            // activity.
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 弹出对话框
     */
    private void showExitDialog() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        final View layout = LayoutInflater.from(this).inflate(R.layout.dialog_cust, null);
        ((TextView) layout.findViewById(R.id.tv_dialog_content)).setText("预订流程未完成，您确认要离开预订页面？");
        TextView tv_dialog_cancel = ((TextView) layout.findViewById(R.id.tv_dialog_cancel));
        tv_dialog_cancel.setText("继续预订");
        TextView tv_dialog_ok = ((TextView) layout.findViewById(R.id.tv_dialog_ok));
        tv_dialog_ok.setText("确认离开");
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the form keeps its entered values.
                dlg.dismiss();
            }
        });
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so that it does not stay attached to a
                // finishing activity.
                dlg.dismiss();
                finish();
            }
        });
        dlg.setContentView(layout);
        dlg.show();
    }

    @Override
    public void onSuccess(int requestCode, Object resultJson, Object resultModel) {
        switch (requestCode) {
            case ApiReqCode.HOUSE_RESERVATION:
                if (resultModel != null) {
                    // Replacing house means later did values and picker extras use the server's
                    // copy. A null result keeps the house from the intent and leaves the header
                    // views unfilled.
                    house = (House) resultModel;
                    //标题
                    tv_house_title.setText(house.getTitle());
                    //标签
                    tv_house_tags.setText(HouseTagsUtil.getTags(((ArrayList) house.getTags_list())));
                    //房源编码
                    tv_house_code.setText("房源编码：" + house.getCustom_did());
                    //图片
                    DisplayImageUtil.displayScaleImage(iv_house_image, house.getLogo_url(), R.mipmap.icon_default_room);
                }
                break;
            case ApiReqCode.ORDER_ADDHOUSE:
                if (resultModel != null) {
                    Order mOrder = (Order) resultModel;
                    // An order without a number is ignored. With a number, the pay screen gets it
                    // under kId and this screen stays open underneath.
                    if (!TextUtils.isEmpty(mOrder.getOrder_no())) {
                        Intent intent = new Intent(this, HouseBookPayActivity.class);
                        intent.putExtra(PrivitraConst.kId, mOrder.getOrder_no());
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        // Only a failed load (HOUSE_RESERVATION) closes the screen. A failed booking
        // (ORDER_ADDHOUSE) leaves the form in place so the user can submit again.
        switch (requestCode) {
            case ApiReqCode.HOUSE_RESERVATION:
                finish();
                break;
        }
    }

    @Override
    public void onTokenInvalid(int requestCode, String message) {
        switch (requestCode) {
            case ApiReqCode.HOUSE_RESERVATION:
                finish();
                break;
        }
    }

    @Override
    public void onError(int requestCode, Object resultJson, String message) {
        switch (requestCode) {
            case ApiReqCode.HOUSE_RESERVATION:
                finish();
                break;
        }
    }

}
