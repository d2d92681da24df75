/*
 * Acts on a scanned QR string passed under "intent_key". Text that does not parse into a QrResult
 * with a type is shown as text, and tapping it copies it to the clipboard. A "poster" result is
 * forwarded to QrPosterActivity and this screen closes, while "url" goes to
 * IntentUtils.redirectOperate. "double_twelve" fetches a meeting sign-in record and shows it as a
 * card whose confirm button posts verifyTicket. Both requests store their Call so onDestroy can
 * cancel them.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.sign.bean.QrResult;
import com.prilania.mobile.leju.finance.sign.bean.SignPeople;
import com.prilania.mobile.leju.finance.sign.bean.SignResult;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import okhttp3.Call;

import org.json.JSONObject;

public class QrResultActivity extends BaseActivity {

    @BindView(R.id.content)	    FrameLayout	content;
    @BindView(R.id.load_layout)	LoadLayout	load_layout;
    @BindView(R.id.title)	    TextView	title;

    /**
     * Stays null when the scanned string does not parse, and in that case only addTextLine runs.
     */
    private QrResult qrResult;
    /**
     * Kept so onDestroy can cancel whichever requests were started; each stays null until its
     * request runs.
     */
    private Call ticketCall, signCall;
    /**
     * Kept so the dialog's button and key callbacks can dismiss it before closing the activity.
     */
    private AlertDialog dialog;

    /**
     * Init data.
     */
    @Override	protected void initData () {

        String qr_content = getIntent().getStringExtra("intent_key");
        qrResult = GsonUtil.parseDataByGson(qr_content, QrResult.class);

        // A null result or an empty type falls back to showing the raw scanned text.
        if (qrResult == null || TextUtils.isEmpty(qrResult.type)) {
            addTextLine(qr_content);
        } else {
            // Types other than the three below add nothing to content. In the "url" case the
            // activity stays open.
            switch (qrResult.type) {
                case "poster":
                    Intent intent = new Intent(this, QrPosterActivity.class);
                    // QrPosterActivity reads the parcelable back under this same key.
                    intent.putExtra("parameter_key", qrResult);
                    startActivity(intent);
                    finish();
                    break;
                case "url":
                    IntentUtils.redirectOperate(this, qrResult.url, true);
                    break;
                case "double_twelve":
                    querySignInfo();
                    break;
            }
        }
        // This runs in every branch, including after finish() in the poster case.
        initListener();
    }

    /**
     * Init listener.
     */
    @Override	protected void initListener () {
        findViewById(R.id.header_back).setOnClickListener(this::onBackClicked);
    }

    @Override	protected void initPresenter () {}

    private void onBackClicked (View v) {
        finish();
    }

    /**
     * Shows a sign-in card for one person. If the person has already signed in, the confirm button
     * is greyed out, does nothing when pressed and reads as signed in. Position, city, recommender
     * and company are each hidden when empty, while meeting name and time are always set.
     */
    private void showSignInfo (SignPeople people) {
        if (people == null) return;

        View inflate = View.inflate(this, R.layout.qr_result_sign_content, null);
            TextView sign_confirm = (TextView) inflate.findViewById(R.id.sign_confirm);
            inflate.findViewById(R.id.sign_cancel).setOnClickListener(this::onCancelClicked);

            if (people.isSign()) {
                sign_confirm.setBackgroundColor(Color.GRAY);
                sign_confirm.setOnClickListener(QrResultActivity::onEmptyClick);
                sign_confirm.setText("已签到");

            } else sign_confirm.setOnClickListener(this::onConfirmClicked);
            ((TextView) inflate.findViewById(R.id.sign_name)).setText(people.name);

            TextView sign_position = (TextView) inflate.findViewById(R.id.sign_position);
            if (TextUtils.isEmpty(people.position)) sign_position.setVisibility(View.GONE);
            else sign_position.setText(people.position);

            if (TextUtils.isEmpty(people.city))
                inflate.findViewById(R.id.sign_city_ll).setVisibility(View.GONE);
            else ((TextView) inflate.findViewById(R.id.sign_city)).setText(people.city);

            if (TextUtils.isEmpty(people.recommend_name))
                inflate.findViewById(R.id.sign_recommend_ll).setVisibility(View.GONE);
            else ((TextView) inflate.findViewById(R.id.sign_recommend)).setText(people.recommend_name);

            if (TextUtils.isEmpty(people.company_name))
                inflate.findViewById(R.id.sign_company_ll).setVisibility(View.GONE);
            else ((TextView) inflate.findViewById(R.id.sign_company)).setText(people.company_name);

            ((TextView) inflate.findViewById(R.id.sign_content)).setText(people.meeting_name);
            ((TextView) inflate.findViewById(R.id.sign_time)).setText(people.meeting_time);

        // The card is added on top of any existing children of content.
        content.addView(inflate);
    }

    private void onCancelClicked (View v) {
        finish();
    }

    private void onConfirmClicked (View v) {
        verifyTicket();
    }

    /**
     * The text view shows the raw scanned string, and tapping it copies that string.
     */
    private void addTextLine (String res) {
        final TextView textView = new TextView(this);
        textView.setText(res);
        textView.setTextSize(16);
        textView.setOnClickListener(v -> copyText(res, v));
        content.addView(textView);
    }

    private static void copyText (String res, View v) {
        StringUtils.copyClipboard(res);
    }

    /**
     * Does nothing without params. Otherwise it replaces the loading view with a fresh one and
     * posts params.uid under the key "id", whereas signInfo sends the same value as "uid".
     */
    private void verifyTicket () {
        if (qrResult.params == null) return;
        load_layout.showLoading();
        load_layout.setBackground(null);
        View view = View.inflate(this, R.layout.loading, null);
        ((LoadLayout) view.findViewById(R.id.load_layout)).showLoading();
        // Setting a click listener makes the loading view clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        view.setOnClickListener(QrResultActivity::onLoadingClick);
        load_layout.setLoadingView(view);

        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override	public void onSuccess (JSONObject object) {
                // Drops responses that arrive after the activity has started finishing, since its
                // views would no longer be in use.
                if (isFinishing() || isDestroyed()) return;
                load_layout.hide();
                JSONObject jsonObject = GsonUtil.parseDataObject(object);
                if (jsonObject == null || jsonObject.length() == 0) return;

                SignResult signResult = GsonUtil.parseDataByGson(jsonObject, SignResult.class);
                if (signResult == null) return;
                Toast.makeText(context, signResult.msg, Toast.LENGTH_SHORT).show();
                // Server codes 20107 and 20108 close the screen after the toast; any other code
                // leaves the card open.
                if (signResult.code == 20108 || signResult.code == 20107) finish();
            }

            // Returning true after showing the error view is the same choice querySignInfo makes.
            @Override	public boolean onFailure (String errorHint, String content) {
                load_layout.showError();
                return true;
            }

            @Override	public void onComplete () {}
        });
        request.putParam("id", qrResult.params.uid);
        request.putParam("meeting_id", qrResult.params.meeting_id);
        ticketCall = request.post("v32/meeting/verifyTicket");
    }

    private static void onLoadingClick (View v) {}

    private static void onEmptyClick (View v) {}

    /**
     * An empty message shows nothing. The dialog cannot be dismissed by tapping outside or by
     * normal cancel, so leaving it always goes through onDialogConfirm or onDialogKey, and both
     * close the activity.
     */
    private void showDialog (String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) return;

        dialog = new AlertDialog.Builder(this).setMessage(errorMsg)
                .setPositiveButton("确定", this::onDialogConfirm).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this::onDialogKey);
        dialog.show();
    }

    private void onDialogConfirm (DialogInterface dialog, int which) {
        if (this.dialog != null && this.dialog.isShowing()) this.dialog.dismiss();
        finish();
    }

    /**
     * Returns false, so the key event is not marked as handled.
     */
    private boolean onDialogKey (DialogInterface dialog, int key, KeyEvent event) {
        if (key == KeyEvent.KEYCODE_BACK) {
            if (this.dialog != null && this.dialog.isShowing()) this.dialog.dismiss();
            finish();
        }
        return false;
    }

    /**
     * Needs params to be present. It posts uid and meeting_id and shows the returned person, or an
     * error and the server's message when the data is empty.
     */
    private void querySignInfo () {
        if (qrResult.params == null) return;
        load_layout.showLoading();

        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override	public void onSuccess (JSONObject object) {
                if (isFinishing() || isDestroyed()) return;
                JSONObject jsonObject = GsonUtil.parseDataObject(object);
                // An empty data object shows the error state plus a dialog with the response
                // message; the dialog is skipped when that message is empty.
                if (jsonObject == null || jsonObject.length() == 0) {
                    load_layout.showError();
                    showDialog(GsonUtil.parseMsgObject(object));
                    return;
                }

                load_layout.hide();
                SignPeople people = GsonUtil.parseDataByGson(jsonObject, SignPeople.class);
                showSignInfo(people);
            }

            @Override	public boolean onFailure (String errorHint, String content) {
                load_layout.showError();
                return true;
            }

            @Override	public void onComplete () {}
        });
        request.putParam("uid", qrResult.params.uid);
        request.putParam("meeting_id", qrResult.params.meeting_id);
        signCall = request.post("v32/meeting/signInfo");
    }

    /**
     * On status change.
     */
    @Override	protected void onStatusChanged (int status) {}

    /**
     * Gets the layout id.
     *
     * @return the layout id
     */
    @Override	protected int getLayoutId () {
        return R.layout.qr_result;
    }

    @Override	protected void onDestroy () {
        // Cancels both stored calls before super.onDestroy; either may still be null if its
        // request never ran.
        BaseHttpClient.cancelCall(signCall);
        BaseHttpClient.cancelCall(ticketCall);
        super.onDestroy();
    }
}
