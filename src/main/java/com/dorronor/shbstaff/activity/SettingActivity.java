/*
 * Runs the staff settings screen: working or resting status, vibration and speech toggles, a
 * volume slider, update check, logout and links to protocol pages. initView inflates and binds the
 * layout and copies protocol links from a ViewModel into static Api fields, so it must run before
 * initData, which uses the bound views. initData fetches the account status from the server and
 * restores the toggles from Global flags. It also ties the seek bar to the music stream volume,
 * storing it under the "volume" key. Clicks go through onClick. Enabling speech runs engine init,
 * then checkTts, then onActivityResult, which decides whether the toggle stays on. Logout clears
 * stored credentials whether or not the server call succeeds.
 */
package com.dorronor.shbstaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.media.AudioManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.MyProtocolViewModel;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.dorronor.shbstaff.widget.ExitTipDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that the binder can forward clicks on all ten clickable views
 * to the single onClick here.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SettingActivity";
    /**
     * The view fields are package-private so that the binder in this package can assign and null
     * them directly; they are null before bind and after unbind.
     */
    RelativeLayout checkUpdate;
    /**
     * Set only when the account request in requestAccount succeeds; its status decides the remind
     * toggle and the work-status text.
     */
    Data data;
    /**
     * Built in initData as a horizontal, non-cancelable progress dialog that cannot be dismissed
     * by touching outside it.
     */
    ProgressDialog downloadDialog;
    TextView exitLogin;
    RelativeLayout rProtocol;
    RelativeLayout rYinsi;
    ToggleButton remind;
    SeekBar settingSeekbar;
    ToggleButton speech;
    TextView titleName;
    ImageView titleBack;
    ToggleButton vibrator;
    TextView volumeNum;
    RelativeLayout warningLayout;
    TextView version;
    TextView whatSpeech;
    /**
     * Created each time speech is switched on, shut down before it is replaced, and shut down
     * again in onDestroy; null until speech is first switched on.
     */
    TextToSpeech tts;
    TextView workStatus;
    DisplayMetrics displayMetrics;
    /*屏幕宽度*/
    int width;
    int levelPercent;//每一级音量对应的百分比
    /*每份宽度*/
    int levelWidth;
    /*最大音量**/
    int streamMaxVolume;
    /**
     * One LayoutParams instance serves as volumeNum's layout params. initData and the seek bar
     * listener change its leftMargin and reassign it so the label follows the thumb.
     */
    RelativeLayout.LayoutParams paramsStrength;
    /**
     * Request code for the TTS data check; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int CHECK_CODE = 1;


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every bound view by id
        // and fails if any is missing.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        MyProtocolViewModel viewModel = ViewModelProviders.of(this).get(MyProtocolViewModel.class);
        // The observer writes the protocol links into static Api fields, which the r_protocol and
        // r_yinsi clicks read later. Any exception, such as a null model, is only printed, and the
        // previous Api values are kept.
        viewModel.getContent().observe(this, protocolModel -> {
            try {
                Log.d(TAG, "initData: 数据发生变化了... "+protocolModel.getPrivacy_protocol());
                Api.privacy_protocol = protocolModel.getPrivacy_protocol();
                Api.privacy_policy = protocolModel.getPrivacy_policy();
                Api.protocol = protocolModel.getProtocol();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.设置);
        // The account request is asynchronous. The remind toggle and work-status text change only
        // when the reply arrives, after initData has returned.
        requestAccount();

        version.setText("V" + Utils.getVersion());
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);
        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }
        // Because the account reply has not arrived yet, remind still shows its state from the
        // layout here, and an unchecked remind forces vibration off in the UI only;
        // Global.vibrator is left unchanged.
        if (!remind.isChecked()) {
            vibrator.setChecked(false);
        }
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }

        paramsStrength = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        // Declared final because the seek bar listener below captures it to set the stream volume
        // on every change.
        final AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer pixels per volume step. For example, with a 1080 px screen, a Utils.dipToPx
        // result of 153 and a maximum of 15, levelWidth = (1080 - 153) / 15 = 61.
        levelWidth = (width - Utils.dipToPx(this, 51)) / streamMaxVolume;
        settingSeekbar.setMax(streamMaxVolume);
        // The stored volume, or half the maximum if none is stored (15 / 2 = 7), is applied both
        // to the seek bar and to the system music stream so the two start out matching.
        settingSeekbar.setProgress(Hawk.get("volume", streamMaxVolume / 2));
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume", streamMaxVolume / 2), 0);
        /*设置寄生在滑动条末端的音量文本的位置*/
        paramsStrength.leftMargin = settingSeekbar.getProgress() * levelWidth;
        volumeNum.setLayoutParams(paramsStrength);
        // Integer percent per level. With max 15, levelPercent = 6, so level 14 shows 84%. That is
        // why the top level is written as "100%" instead of 15 * 6 = 90%.
        levelPercent = 100 / streamMaxVolume;
        // The value mirrors onProgressChanged: with a maximum of 15, progress 7 shows 7 * 6 = 42%,
        // and only the top level shows 100%.
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            volumeNum.setText(settingSeekbar.getProgress() * levelPercent + "%");
        }
        /*设置寄生在滑动条末端的音量文本的位置*/
        volumeNum.setLayoutParams(paramsStrength);
        // The listener is attached after setProgress, so the initial progress does not trigger a
        // store or a second volume change. From here on, every progress change, whether from the
        // user or from code, is stored, sets the stream and moves the label.
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /*滑动条改变后改变寄生的文本的值和文本的位置*/
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Hawk.put("volume", i);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                paramsStrength.leftMargin = i * levelWidth;
                levelPercent = 100 / streamMaxVolume;
                volumeNum.setLayoutParams(paramsStrength);
                if (i == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText(i * levelPercent + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the loading dialog and fetches the staff account. The dialog is dismissed in the
     * finally block on a response and in onFailure otherwise, so it never stays up. A null body or
     * missing field throws inside the try, which shows an error toast and saves the crash info.
     */
    private void requestAccount() {
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        Call<StaffResponse> staffResponseCall = HttpUtils.requestData("staff/account/index", "");
        staffResponseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // An error code of "0" means success. A data status of "1" means working and
                    // checks remind; any other value means resting. Other error codes leave the UI
                    // unchanged.
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        if (data.status.equals("1")) {
                            remind.setChecked(true);
                            workStatus.setText(R.string.工作);
                        } else {
                            remind.setChecked(false);
                            workStatus.setText(R.string.休息);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * 判断是否可以文字转为语音播报
     *
     * @param requestCode 请求码
     * @param resultCode  TTS数据检查结果
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are passed to the superclass only.
        if (requestCode == CHECK_CODE) {
            //检查TTS是否可用,如果可用，设置中文；
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // In this class the check runs only from the init callback of the engine just
                // assigned to tts, so tts is set by the time this line runs.
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // When Chinese is unavailable, the user is sent to accessibility settings if
                    // one of the two known engine packages is installed; otherwise a download
                    // dialog is shown. In both cases the toggle is unchecked, and Global.speech
                    // and the stored "speech" value are left unchanged.
                    if (isTTSApp()) {
                        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                        Toast.makeText(this, R.string.文字转语音, Toast.LENGTH_LONG).show();
                    } else {
                        new DownloadTTSDialog(this).show();
                    }
                    speech.setChecked(false);
                } else {
                    speech.setChecked(true);
                    Global.speech = true;
                    Hawk.put("speech", true);
                }
            } else {
                // A failed data check unchecks the toggle and launches the engine's voice-data
                // installer; the stored flags are left unchanged.
                speech.setChecked(false);
                Intent install = new Intent();
                install.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(install);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tts stays null if speech was never switched on while this activity existed.
        if (tts != null) {
            tts.shutdown();
        }
    }

    @Override
    public void onClick(View v) {
        // Created for every click but used only by the r_protocol and r_yinsi branches.
        Intent intent = new Intent();
        switch (v.getId()) {
            case com.qiangdiao.waimaistaff.R.id.title_back:
                finish();
                break;
            // A ToggleButton flips its checked state before its click listener runs, so isChecked
            // here already shows the state the user chose.
            case R.id.remind:
                if (remind.isChecked()) {
                    Hawk.put("remind", true);
                    workStatus.setText(R.string.工作);
                    // Posts a boolean under the "request_new_order" tag, true when working and
                    // false when resting, before the server is told the new status.
                    EventBus.getDefault().post(true, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind", false);
                    workStatus.setText(R.string.休息);
                    // Going off duty also turns vibration off and persists that, since vibration
                    // is allowed only while remind is on.
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false, "request_new_order");
                    requestWorkStatus("staff/account/set_status", 0);
                }
                break;
            case R.id.vibrator:
                // Vibration can be enabled only while remind is checked; otherwise the click is
                // undone, the flag cleared and a snackbar shown. The stored "vibrator" value is
                // not written in that case.
                if (remind.isChecked()) {
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }
                break;
            case R.id.check_update:
                // Delegates the update check to the static MainActivity.instance, passing this
                // activity and true.
                MainActivity.instance.upData(this, true);
                break;
            case R.id.exit_login:
                // Logout starts only from the dialog's positive button; the negative button does
                // nothing.
                new ExitTipDialog(this, new ExitTipDialog.setTipDialogCilck() {
                    @Override
                    public void setPositiveListener() {
                        requestLoginOut();
                    }

                    @Override
                    public void setNegativeListener() {

                    }
                }).show();
                break;
            case R.id.what_speech:
                Intent wordspeech = new Intent(this, WhatSpeechActivity.class);
                wordspeech.putExtra("url", "http://help.example/wap/news/help-596.html");
                startActivity(wordspeech);
                break;
            case R.id.speech:
                // The toggle stays checked while the engine initialises. The data check starts
                // only after a successful init; onActivityResult then decides the final state. If
                // init fails, nothing else changes. A new engine replaces the one bound before.
                if (speech.isChecked()) {
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                checkTts();
                            }
                        }
                    });
                } else {
                    // Turning speech off only clears the flags; the engine in tts stays alive
                    // until it is replaced or onDestroy runs.
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;
            // Opens whatever Api.protocol holds at click time, which is the value the ViewModel
            // observer last wrote, if it has written one.
            case R.id.r_protocol:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.protocol);
                startActivity(intent);
                break;
            // This row opens Api.privacy_policy; Api.privacy_protocol is stored by the observer
            // but not read here.
            case R.id.r_yinsi:
                intent.setClass(this, WhatSpeechActivity.class);
                intent.putExtra("url", Api.privacy_policy);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the loading dialog, then calls the logout endpoint. Both success and failure end in
     * loginOut, so the local session is cleared even when the server call fails; on failure a
     * network snackbar is also shown.
     */
    private void requestLoginOut() {
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest("staff/entry/logout", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    loginOut();
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
                loginOut();
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    private void loginOut() {
        // The intent is built before the other activities are finished. startActivity is called
        // last, after the stored credentials, push registration and token are cleared.
        Intent intent = new Intent(SettingActivity.this, NewLoginActivity.class);
        ActivityCollector.finishAll();
        // Writes null under the four session keys, which clears the user, both tokens and the push
        // registration id.
        Hawk.put("user", null);
        Hawk.put("token", null);
        Hawk.put("upload_token", null);
        Hawk.put("register_id", null);
        JPushInterface.stopPush(getApplicationContext());
        // Posts false under "request_new_order", the same value the remind toggle sends when going
        // off duty.
        EventBus.getDefault().post(false, "request_new_order");
        Api.TOKEN = "";
        startActivity(intent);
    }

    /**
     * Sends the new status (1 for working, 0 for resting) as JSON to the given endpoint. The
     * caller has already changed the toggle, the text and the stored "remind" value, and this
     * method only shows the result snackbar; a failure shows nothing and changes nothing back.
     */
    private void requestWorkStatus(String url, final int status) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> staffResponseCall = HttpUtils.requestData(url, postData.toString());
        staffResponseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // status is the final parameter captured by this callback, so the message
                        // matches the request that was sent and not any later toggle.
                        if (status == 1) {
                            SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.休息中), null);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {

            }
        });
    }

    //check TTS data
    public void checkTts() {
        // The result comes back through onActivityResult with CHECK_CODE, where the speech
        // toggle's final state is decided.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, CHECK_CODE);
    }

    /**
     * 判断设备是否安装 科大讯飞或谷歌语音引擎应用
     *
     * @return 已安装返回true
     */
    public boolean isTTSApp() {
        // Scans every installed package for either of two engine package names, compared
        // case-insensitively, and returns true at the first match; it returns false if none is
        // found.
        List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packInfo = packageInfos.get(i);
            String pkName = packInfo.packageName;
            if (pkName.equalsIgnoreCase("com.iflytek.speechcloud")
                    || pkName.equalsIgnoreCase("com.google.android.tts")) {
                return true;
            }
        }
        return false;
    }

}
