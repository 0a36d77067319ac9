/*
 * Shows the rating panel that follows a paid taxi order and also drives the slide-up and
 * slide-down of the host activity's bottom frame. The server's comment summary fills two tag
 * lists: praise tags and complaint tags. The user picks like or dislike, toggles tags, and submits
 * them for the most recently cached order. Share rows build links from the static URL config by
 * putting the order id into a placeholder. A checkbox, which vertical flings can also set,
 * animates the host's frame open or closed and scrolls the map to match, while a cover layer
 * swallows touches during the animation.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.CameraUpdateFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.GoBackHomeBean;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.request.CommentInfoRequestBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.CachedOrder;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.order.OrderUpcarBean;
import com.draratra.xiaoxiangPassenger.respone.bean.CommentInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.LocationReporter;
import com.draratra.xiaoxiangPassenger.taxi.dialog.RedEnvelopeShareHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.widget.InterceptionRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own listener for four roles: fling detection on the main layout, clicks on
 * tag text views, touches on the cover layer, and checked changes of the up/down checkbox.
 */
public class PaySuccessFragment extends BaseFragment implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    @BindView(R.id.cbox_up_down)
    CheckBox cboxUpDown;
    @BindView(R.id.rl_pay_succeed_top)
    RelativeLayout rlPaySucceedTop;
    @BindView(R.id.flex_box)
    QMUIFloatLayout flexBox;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.iv_bad)
    ImageView ivBad;
    @BindView(R.id.ll_bad_review)
    LinearLayout llBadReview;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_pay_success_main)
    InterceptionRelativeLayout llPaySuccessMain;
    @BindView(R.id.view_cover_layer)
    View viewConverLayer;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_secret)
    LinearLayout llSecret;
    @BindView(R.id.ll_send_envelope)
    LinearLayout llSendEnvelope;
    @BindView(R.id.ll_send_coupon)
    LinearLayout llSendCoupon;
    @BindView(R.id.rl_swatch_to_open)
    RelativeLayout rlSwatch;
    /**
     * Set only by onHiddenChanged to the opposite of the hidden flag; it stays false until the
     * first hide/show change.
     */
    public boolean visible = false;
    List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenus = null;
    OrderUpcarBean.DataBean upcarData = null;

    /**
     * Creates the fragment with an empty arguments bundle, so nothing is read back from arguments.
     */
    public static PaySuccessFragment newInstance() {
        Bundle args = new Bundle();
        PaySuccessFragment fragment = new PaySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }





    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views must be bound before any of the following steps touch a bound field.
        View rootView = inflater.inflate(R.layout.fragment_success_pay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        loadCommentInfo();
        // Checkbox changes start the slide animation in onCheckedChanged.
        cboxUpDown.setOnCheckedChangeListener(this);
        // The cover layer's onTouch always returns true, so while it is visible it eats every
        // touch meant for views below.
        viewConverLayer.setOnTouchListener(this);
        // The detector must exist before the next line installs interceptTouchListener, which
        // calls it without a null check.
        gestureDetector = new GestureDetector(getActivity(), this);
        llPaySuccessMain.setOnTouchListener(interceptTouchListener);
        // refresh stops location reporting and resets the panel to the like state with praise
        // tags.
        refresh();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound fields here, which is why the network callbacks null-check
        // views before using them.
        unbinder.unbind();
    }


    /**
     * Refilled at submit time from the selected tag views and redrawn read-only once the server
     * accepts the comment.
     */
    private List<String> selectedTags = new ArrayList<>();
    private int reviewState = 0;//0 未评论 1点赞 2踩

    /**
     * Single dispatcher for the bound click targets; each case checks getActivity() before using
     * the activity where it needs one.
     */
    @OnClick({R.id.iv_close, R.id.ll_secret, R.id.ll_send_coupon,
            R.id.ll_send_envelope, R.id.ll_bad_review, R.id.ll_like, R.id.tv_submit_comment})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rl_swatch_to_open:
                break;
            case R.id.iv_close: {
                // Posts a go-home event on the default EventBus; whichever subscriber receives it
                // does the navigation.
                EventBus.getDefault().post(new GoBackHomeBean(true));
                break;
            }
            case R.id.ll_secret: {
                if(getActivity()!=null) {
                    HttpUrlBean.StaticBean staticBean = UrlConfigManager.getInstance().loadStaticBean();
                    if (staticBean != null) {
                        String secretUrl = staticBean.getInvite_activate();
                        // A missing invite link becomes empty and so fails the prefix test below,
                        // and no page opens.
                        secretUrl = secretUrl == null ? "" : secretUrl;
                        // Any https link also starts with "http", so every http or https link
                        // opens.
                        if (secretUrl.startsWith("http") || secretUrl.startsWith("https")) {
                            UrlConfigManager.getInstance().openWebPage(getActivity(), secretUrl);
                        }
                    }
                }


                break;
            }
            case R.id.ll_send_coupon: {
                if(getActivity()!=null) {
                    CachedOrder latestOrder = CacheManager.getInstance().getLatestOrder();
                    // Order id 0 stands for "no cached order"; in that case a toast is shown and
                    // the method returns before the config is read.
                    long orderId = latestOrder == null ? 0 : latestOrder.orderId;
                    if(orderId==0){
                        AppUtils2.showToast(getActivity(),getString(R.string.order_info_incomplete));
                        return;
                    }
                    HttpUrlBean.StaticBean staticBean = UrlConfigManager.getInstance().loadStaticBean();
                    if (staticBean != null) {
                        String secretUrl = staticBean.getCoupon_share();
                        secretUrl = secretUrl == null ? "" : secretUrl;
                        // The regex matches the literal text {:ORDER_ID}, with the braces escaped;
                        // for example "…/coupon?o={:ORDER_ID}" with order 4521 becomes
                        // "…/coupon?o=4521". The replacement is plain digits, so no $ or backslash
                        // handling applies.
                        secretUrl = secretUrl.replaceAll("\\{:ORDER_ID\\}", String.valueOf(orderId));
                        // The share helper receives type 2 here and 0 in the envelope branch,
                        // along with the filled link.
                        RedEnvelopeShareHelper.getInstance().showLinkShareDialog(getActivity(), 2, secretUrl);
                    }
                }
                break;
            }
            case R.id.ll_send_envelope: {
                if(getActivity()!=null) {
                    CachedOrder latestOrder = CacheManager.getInstance().getLatestOrder();
                    // Same guard as the coupon branch: with no cached order, a toast is shown and
                    // nothing is shared.
                    long orderId = latestOrder == null ? 0 : latestOrder.orderId;
                    if(orderId==0){
                        AppUtils2.showToast(getActivity(),getString(R.string.order_info_incomplete));
                        return;
                    }
                    HttpUrlBean.StaticBean staticBean = UrlConfigManager.getInstance().loadStaticBean();
                    if (staticBean != null) {
                        String secretUrl = staticBean.getRedpack_share();
                        secretUrl = secretUrl == null ? "" : secretUrl;
                        secretUrl = secretUrl.replaceAll("\\{:ORDER_ID\\}", String.valueOf(orderId));
                        RedEnvelopeShareHelper.getInstance().showLinkShareDialog(getActivity(), 0, secretUrl);
                    }
                }
                break;
            }
            case R.id.ll_bad_review: {
                // Tags are rebuilt only when switching to dislike, so repeated taps keep the
                // user's current tag selections.
                if (reviewState != 2) {
                    showTags(false, inquires);
                }

                reviewState = 2;
                ivPraise.setImageResource(R.mipmap.icon_dz_n);
                ivBad.setImageResource(R.mipmap.icon_cp_h);
                break;
            }
            case R.id.ll_like: {
                // Like mirrors dislike: it rebuilds with praise tags only on a real switch.
                if (reviewState != 1) {
                    showTags(false, praises);
                }
                reviewState = 1;
                ivPraise.setImageResource(R.mipmap.icon_dz_h);
                ivBad.setImageResource(R.mipmap.icon_cp_n);
                break;
            }
            case R.id.tv_submit_comment: {
                // The current choice (1 like, 2 dislike) is captured before the tag scan and sent
                // as the comment state.
                int newState = reviewState;
                CachedOrder cachedOrder = CacheManager.getInstance().getLatestOrder();
                // With no cached order, the click does nothing and no progress dialog appears.
                if (cachedOrder != null) {
                    // Cleared first so a second submission does not add tags on top of the first.
                    selectedTags.clear();
                    StringBuilder stringBuilder = new StringBuilder();
                    int counter = 0;
                    // Each child is an inflated evaluate_single_text whose TextView with id tv
                    // carries both the label and the selection flag that onClick toggles. For
                    // example, tags A, B, C with A and C selected build "A,C", and with none
                    // selected the content is an empty string.
                    for (int i = 0, childCount = flexBox.getChildCount(); i < childCount; i++) {
                        View viewGroup = flexBox.getChildAt(i);
                        TextView tvTemp = viewGroup.findViewById(R.id.tv);
                        String text = tvTemp.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            if (tvTemp.isSelected()) {
                                selectedTags.add(text);
                                if (counter == 0) {
                                    stringBuilder.append(text);
                                } else {
                                    stringBuilder.append(",".concat(text));
                                }
                                counter++;

                            }
                        }
                    }

                    CommentInfoRequestBean cRequestBean = new CommentInfoRequestBean();
                    new StringBuilder("submitCommentInfo: ").append(stringBuilder.toString());

                    cRequestBean.setState(newState);
                    cRequestBean.setContent(stringBuilder.toString());
                    cRequestBean.setOrder_id(cachedOrder.orderId);
                    // The progress dialog is dismissed by submitCallback on both success and
                    // exception.
                    AppUtils2.showProgress(getActivity());
                    ApiClient.getInstance().getCommentInfo(cRequestBean, submitCallback);
                }

                break;
            }
        }
    }

    /**
     * Only tag text views register this listener; a tap flips their selected state, which the
     * submit scan reads.
     */
    @Override
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.tv) {
            view.setSelected(!view.isSelected());

        }
    }

    private long lastTapTime = 0;

    /**
     * Works only when the host is TaxiActivity, whose llFrame is moved and whose map camera is
     * shifted. Checked moves the frame up (open); unchecked moves it down (closed).
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        if(getActivity()==null)return;
        if (getActivity() instanceof TaxiActivity) {
            final TaxiActivity taxiActivity = (TaxiActivity) getActivity();
            if (isChecked) {
                final View view = taxiActivity.llFrame;
                if (rlPaySucceedTop != null) {
                    // Both views are measured with UNSPECIFIED specs, but the distance below uses
                    // getHeight, the heights from the last layout pass.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    rlPaySucceedTop.measure(widthSpec, heightSpec);
                    view.measure(widthSpec, heightSpec);
                    new StringBuilder("moveToViewTop view: ").append(view.getHeight());
                    new StringBuilder("moveToViewTop: rlPaySucceedTop").append(rlPaySucceedTop.getHeight());

                    // Distance is the frame height less the top bar, plus dp_3. For example, 600
                    // px − 120 px + 9 px = 489 px of travel.
                    float toValueY = view.getHeight() - rlPaySucceedTop.getHeight() + getResources().getDimension(R.dimen.dp_3);
                    TranslateAnimation tn = new TranslateAnimation(0, 0,
                            0, -toValueY);
                    // A 200 ms decelerating slide; fillAfter holds the moved position until the
                    // end listener replaces it with a margin.
                    tn.setDuration(200);
                    tn.setFillAfter(true);
                    tn.setInterpolator(new DecelerateInterpolator());
                    tn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The cover layer is shown for the length of the slide so touches
                            // cannot reach the views during it.
                            viewConverLayer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(View.GONE);
                            view.clearAnimation();
                            // The cast needs llFrame to sit in a RelativeLayout; a margin of 0
                            // makes the frame's real layout match where the animation left it.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                                    .getLayoutParams();
                            layoutParams.bottomMargin = 0;
                            view.setLayoutParams(layoutParams);
                            view.setVisibility(View.VISIBLE);
                            viewConverLayer.setVisibility(View.GONE);
                            // Scrolls the map by dp_70; the closing branch scrolls by −dp_70, so
                            // each open/close pair cancels out.
                            if(getActivity()!=null && getActivity() instanceof TaxiActivity){
                                ((TaxiActivity)getActivity()).map.animateCamera(CameraUpdateFactory.scrollBy(0,
                                        getResources().getDimension(R.dimen.dp_70)));
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.startAnimation(tn);
                }
            } else {
                final View temp = taxiActivity.llFrame;
                if (rlPaySucceedTop != null) {
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    rlPaySucceedTop.measure(widthSpec, heightSpec);
                    temp.measure(widthSpec, heightSpec);

                    // Final because the end listener reuses it to set the closed margin.
                    final float toValueY = temp.getHeight() - rlPaySucceedTop.getHeight() + getResources().getDimension(R.dimen.dp_3);
                    new StringBuilder("moveToViewBottom view: ").append(temp.getMeasuredHeight());
                    new StringBuilder("moveToViewBottom: rlPaySucceedTop:").append(rlPaySucceedTop.getMeasuredHeight());
                    // The measured heights here only feed discarded strings and do not affect the
                    // animation.
                    flexBox.measure(widthSpec, heightSpec);
                    flexBox.getHeight();
                    new StringBuilder("moveToViewBottom: flexBox:").append(flexBox.getMeasuredHeight());
                    TranslateAnimation tn = new TranslateAnimation(0, 0,
                            0, toValueY);
                    tn.setDuration(200);
                    tn.setFillAfter(true);
                    tn.setInterpolator(new DecelerateInterpolator());
                    tn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            viewConverLayer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            temp.setVisibility(View.GONE);
                            temp.clearAnimation();



                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) temp
                                    .getLayoutParams();
                            // A negative bottom margin keeps the frame lowered by the same
                            // distance after the animation is cleared. The int cast truncates, so
                            // 489.6 becomes 489, and opening later slides it back up and restores
                            // margin 0.
                            layoutParams.bottomMargin = (int) -toValueY;
                            temp.setLayoutParams(layoutParams);
                            temp.setVisibility(View.VISIBLE);
                            viewConverLayer.setVisibility(View.GONE);
                            if(getActivity()!=null && getActivity() instanceof TaxiActivity){
                                ((TaxiActivity)getActivity()).map.animateCamera(CameraUpdateFactory.scrollBy(0,
                                        -getResources().getDimension(R.dimen.dp_70)));
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    temp.startAnimation(tn);
                }
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragment show/hide calls this, keeping visible equal to the opposite of hidden.
        visible = !hidden;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swallows all touches on the cover layer.
        return true;
    }

    /**
     * Returning true for the down event makes the main layout's listener report the touch as
     * handled, so the following move and up events keep arriving and onFling can fire.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        new StringBuilder("onInterceptTouchEvent:onDown: ").append(e);


        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        new StringBuilder("onInterceptTouchEvent:onSingleTapUp: ").append(e);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // The first event can be null, and then the gesture is ignored.
        if (e1 == null || e2 == null) {
            return false;
        }
        float deltaY = e1.getY() - e2.getY();
        float deltaY2 = e2.getY() - e1.getY();
        // An upward swipe of more than 20 px faster than 200 px/s opens the frame. For example, a
        // swipe from y 800 to y 700 at −1500 px/s gives deltaY 100 and checks the box. setChecked
        // is called only on a real state change, so no second animation starts.
        if (deltaY > 20 && Math.abs(velocityY) > 200) {
            if (!cboxUpDown.isChecked()) {
                cboxUpDown.setChecked(true);

            }
            return true;
        } else if (deltaY2 > 20 && Math.abs(velocityY) > 200) {
            if (cboxUpDown.isChecked()) {
                cboxUpDown.setChecked(false);
            }
            return true;
        }
        return false;
    }


    GestureDetector gestureDetector = null;
    /**
     * Bound to the thread that creates the fragment; it is used to dismiss the tip dialog one
     * second after a successful submit.
     */
    private Handler handler = new Handler();
    /**
     * Installed on the main layout so every touch there passes through gestureDetector and its
     * fling handling.
     */
    private View.OnTouchListener interceptTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };

    private void resetState() {
        // Returns early if called while the views are not bound, before onCreateView or after
        // onDestroyView.
        if (flexBox == null || ivPraise == null || ivBad == null) return;
        flexBox.removeAllViews();
        // flexBox stays hidden if the praise list is still null or empty, because showTags then
        // only removes views and does not change visibility.
        flexBox.setVisibility(View.GONE);
        flexBox.invalidate();
        ivPraise.setImageResource(R.mipmap.icon_dz_n);
        ivBad.setImageResource(R.mipmap.icon_cp_n);
        llBadReview.setVisibility(View.VISIBLE);
        llLike.setVisibility(View.VISIBLE);
        reviewState = 0;
        tvSubmitComment.setVisibility(View.VISIBLE);

        selectedTags.clear();

        // reviewState was just zeroed, so the praise tags are always drawn here and the panel
        // starts on like.
        if (reviewState != 1) {
            showTags(false, praises);
        }
        reviewState = 1;
        ivPraise.setImageResource(R.mipmap.icon_dz_h);
        ivBad.setImageResource(R.mipmap.icon_cp_n);

        // Fetches the summary again, so the tag lists can change after a reset.
        loadCommentInfo();
    }

    /**
     * Complaint and praise tags from the comment summary; both stay null until loadCallback
     * succeeds.
     */
    private List<String> inquires;
    private List<String> praises;

    /**
     * submit true draws tags preselected and not clickable for the posted result; false draws them
     * unselected and clickable for editing. An empty or null list clears the container but leaves
     * its visibility as it was.
     */
    private void showTags(boolean submit, List<String> tags) {

        if (flexBox == null) return;

        // Every tag gets wrap-content width and a fixed dp_24 height inside the float layout.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) ResourceUtil.getDimension2(R.dimen.dp_24));
        flexBox.removeAllViews();
        if (tags != null && tags.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (String oneTag : tags) {
                View v = createTagView(inflater, flexBox, oneTag);

                if (submit) {
                    v.setSelected(true);
                    v.setClickable(false);
                } else {
                    v.setSelected(false);
                    v.setClickable(true);
                }
                flexBox.addView(v, layoutParams);

            }

            flexBox.setVisibility(View.VISIBLE);
            flexBox.invalidate();

        }
    }

    /**
     * Inflates one tag without attaching it to the parent, so showTags can add it with its own
     * layout params; clicks on the inner text go to onClick.
     */
    private View createTagView(LayoutInflater inflater, QMUIFloatLayout parent, String tag) {
        View view = inflater.inflate(R.layout.evaluate_single_text, parent, false);
        TextView tvTemp = view.findViewById(R.id.tv);
        tvTemp.setText(tag);
        tvTemp.setOnClickListener(this);
        return view;
    }

    /**
     * On success, the submit button is hidden, only the chosen like or dislike row stays, the
     * chosen tags are shown read-only, and a tip dialog appears. On failure, the server's message
     * is shown.
     */
    private BaseStringCallback submitCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();

            if (ResponseHelper.getInstance().isSuccess(response)) {
                if (tvSubmitComment != null) {
                    tvSubmitComment.setVisibility(View.GONE);

                }
                // If the views are already unbound, it returns here, so the tags and the dialog
                // are skipped.
                if (llBadReview == null || llLike == null) return;
                if (reviewState == 2) {
                    llBadReview.setVisibility(View.VISIBLE);
                    llLike.setVisibility(View.GONE);
                } else if (reviewState == 1) {
                    llLike.setVisibility(View.VISIBLE);
                    llBadReview.setVisibility(View.GONE);
                }
                showTags(true, selectedTags);
                com.qmuiteam.qmui.widget.dialog.QMUITipDialog.CustomBuilder rebuilder = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.CustomBuilder(getContext());
                rebuilder.setContent(R.layout.comment_issued);
                com.qmuiteam.qmui.widget.dialog.QMUITipDialog dialog = rebuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Closes the tip after one second on the handler's thread.
                handler.postDelayed(() -> dismissDialog(dialog), 1000);
            } else {
                ResponseHelper.getInstance().showMessage(getActivity(), response);
            }

        }

        // Dismissal exceptions are swallowed, for example when the window has gone away within
        // that second.
        private void dismissDialog(com.qmuiteam.qmui.widget.dialog.QMUITipDialog dialog) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onException(Exception e) {
            // Only the progress dialog is closed on a network exception; the panel stays editable
            // for another try.
            AppUtils2.dismissProgress();
        }
    };

    /**
     * Can be called by the host to start over: location reporting stops, then the panel resets and
     * reloads tags.
     */
    public final void refresh() {
        LocationReporter.getInstance().stopLocation();
        resetState();
    }

    private void loadCommentInfo() {
        // The result arrives in loadCallback; nothing else is passed with the request.
        ApiClient.getInstance().getCommentSummary(loadCallback);
    }

    private BaseStringCallback loadCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {

            if (ResponseHelper.getInstance().isSuccess(response)) {

                Gson gson = new Gson();
                // Gson parses the whole response into the summary bean; a missing data block
                // returns without changing any state.
                CommentInfoResponseBean responseBean =
                        gson.fromJson(response, new TypeToken<CommentInfoResponseBean>() {
                        }.getType());

                if (responseBean == null || responseBean.getData() == null) {
                    return;
                }
                CommentInfoResponseBean.DataBean dataBean = responseBean.getData();
                inquires = dataBean.getInquires();
                praises = dataBean.getPraises();
                // A choice made before the response arrives is replaced with like and the praise
                // tags.
                reviewState = 1;

                // Exceptions from the view updates are swallowed, so a late response cannot crash
                // the fragment.
                try {
                    if (ivPraise != null) {
                        ivPraise.setImageResource(R.mipmap.icon_dz_h);
                    }
                    if (ivBad != null) {
                        ivBad.setImageResource(R.mipmap.icon_cp_n);
                    }
                    showTags(false, praises);
                } catch (Exception e) {
                }


            } else {
                // When the response is not a success, the server's message is shown through
                // ResponseHelper.
                ResponseHelper.getInstance().showMessage(getActivity(), response);
            }
        }

        @Override
        public void onException(Exception e) {

        }
    };

    /**
     * Only closes the progress dialog, whatever the outcome.
     */
    private BaseStringCallback dismissCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }
    };


}
