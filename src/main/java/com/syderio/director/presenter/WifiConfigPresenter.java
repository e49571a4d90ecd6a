/*
 * Lets the user choose a Wi-Fi network and password and hands them back to the activity as
 * BlufiConfigureParams. init must run first: it creates prefs, the WifiManager and the lists,
 * wires the footer to scanning and fills the title with the connected SSID. A scan runs on the IO
 * thread, waits 1.5 s, keeps one result per SSID, then on the main thread replaces scanResults and
 * offers a single-choice picker. onNextClick checks the inputs, builds station-mode params, warns
 * about 5 GHz, and on success stores the password under the SSID and finishes with RESULT_OK.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import blufi.espressif.params.BlufiConfigureParams;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.view.InputFooterHolder;
import com.syderio.director.ui.activity.CampusDeviceSetWifiMainActivity;
import com.syderio.director.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class WifiConfigPresenter extends BasePresenter<InputFooterHolder> {
    /**
     * Blocks overlapping scans; set in startScan and cleared by finishScan or by the scan error
     * handler.
     */
    private boolean scanning = false;
    private CampusDeviceSetWifiMainActivity wifiActivity;


    private WifiManager wifiManager;

    /**
     * Built by updateScanResults: saved SSIDs first, then scanned SSIDs not already among them.
     */
    private List<String> ssidList;
    private HashMap<String, String> savedPasswords;
    /**
     * Deduplicated results; their order matches the picker entries, so a picker index is also an
     * index into this list.
     */
    private List<ScanResult> scanResults;
    private SharedPreferences prefs;

    public WifiConfigPresenter(CampusDeviceSetWifiMainActivity wifiActivity) {
        super(wifiActivity);
        this.wifiActivity = wifiActivity;
    }




    private void onDialogCancel(View v) {
        activity.dismissDialog();
    }

    private void onScanClick(View v) {
        startScan();
    }

    /**
     * Runs on the IO thread with a fixed 1500 ms wait after startScan, then reads whatever results
     * the system holds; an interruption is printed and the results are still collected.
     */
    private void performScan(WifiManager wifiManager) throws Exception {

        wifiManager.startScan();
        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        collectScanResults();
    }

    /**
     * Runs on the main thread; the flag is cleared last, so a new scan is refused until the picker
     * has been requested.
     */
    private void finishScan(ProgressDialog pd) throws Exception {
        pd.dismiss();
        showSsidPicker();
        scanning = false;
    }

    private void onSsidSelected(String[] ssids, DialogInterface dialogInterface, int which) {
        getView().getTitleView().setText(ssids[which]);
        // The tag holds the raw SSID bytes for validateConfig; it may be null if reflection fails.
        getView().getTitleView().setTag(getSsidBytes(scanResults.get(which)));
        dialogInterface.dismiss();
    }

    private void addSsid(ScanResult result) throws Exception {
        ssidList.add(result.SSID);
    }

    private void updateScanResults(List<ScanResult> ssidScanResults) throws Exception {
        // Replaces the previous scan rather than merging with it.
        scanResults.clear();
        scanResults.addAll(ssidScanResults);
        ssidList.clear();
        Set<String> ssids = savedPasswords.keySet();
        ssidList.addAll(ssids);
        // For example, saved {A} and scan A, B gives ssidList [A, B].
        Observable.fromIterable(scanResults)
                .filter(result -> !ssids.contains(result.SSID))
                .doOnNext(result -> addSsid(result))
                .subscribe();
    }

    private void saveCredentials(BlufiConfigureParams params) {
        int opMode = params.getOpMode();
        // buildConfig always sets mode 1, so this branch stores the password; the key is the SSID
        // bytes decoded with the default charset.
        if (opMode == 1 || opMode == 3) {
            String ssid = new String(params.getStaSSIDBytes());
            String pwd = params.getStaPassword();
            // Update SSID to SharedPreferences
            prefs.edit().putString(ssid, pwd).apply();
        }
    }

    private void startScan() {
        // With Wi-Fi off only a toast is shown; a second tap while scanning is ignored silently.
        if (!wifiManager.isWifiEnabled()) {
            com.xuexiang.xutil.tip.ToastUtils.toast("wifi不可用，请检查是否开启wifi");
            return;
        }
        if (scanning) return;
        scanning = true;
        ProgressDialog pd = new ProgressDialog(wifiActivity);
        // Not cancelable, so the dialog closes only through finishScan or the error handler.
        pd.setCancelable(false);
        pd.setMessage("正在扫描WiFi");
        pd.show();

        // onNext is empty; finishScan runs through doOnComplete only when performScan succeeds,
        // and any error dismisses the dialog and clears the flag.
        Observable.just(wifiManager)
                .subscribeOn(Schedulers.io())
                .doOnNext(wifi -> performScan(wifi))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> finishScan(pd))
                .subscribe(wifi -> { }, e -> {
                    e.printStackTrace();
                    pd.dismiss();
                    scanning = false;
                });
    }

    private void showSsidPicker() {
        int size;
        if ((size = scanResults.size()) == 0) {
            com.xuexiang.xutil.tip.ToastUtils.toast("没有扫描到WiFi");
            return;
        }
        String currentSsid = getView().getTitleView().getText().toString();
        // Stays -1 when the title matches no scanned SSID, so nothing is preselected; SSIDs are
        // unique after deduplication, so at most one entry can match.
        int index = -1;
        String[] ssids = new String[size];
        for (int i = 0; i < size; i++) {
            ssids[i] = scanResults.get(i).SSID;
            if(currentSsid.equals(ssids[i])) {
                index = i;
            }
        }

        new AlertDialog.Builder(wifiActivity)
                .setSingleChoiceItems(ssids,index, (dialogInterface, i) -> onSsidSelected(ssids, dialogInterface, i))
                .show();
    }

    private void collectScanResults() {
        // Filled as results pass the filter, so each result is compared against those already
        // accepted.
        final LinkedList<ScanResult> ssidScanResults = new LinkedList<>();
        // Keep only non-empty SSIDs, one scan result per SSID
        Observable.fromIterable(wifiManager.getScanResults())
                .filter(new Predicate<ScanResult>() {
                    @Override
                    public boolean test(ScanResult s) throws Exception {
                        // Hidden networks with an empty SSID are dropped; for A, A, B only the
                        // first A and B are kept.
                        if (TextUtils.isEmpty(s.SSID)) {
                            return false;
                        }
                        boolean duplicate = false;
                        for (ScanResult r : ssidScanResults) {
                            if (r.SSID.equals(s.SSID)) {
                                duplicate = true;
                                break;
                            }
                        }
                        return !duplicate;
                    }
                })
                .doOnNext(ssidScanResults::add)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> updateScanResults(ssidScanResults))
                .subscribe();
    }

    /**
     * Returns null both on validation failure and when the 5 GHz warning is shown; in the second
     * case the dialog's confirm button completes the flow.
     */
    private BlufiConfigureParams buildConfig() {
        BlufiConfigureParams params = new BlufiConfigureParams();
        params.setOpMode(1);

        if (validateConfig(params)) {
            return params;
        }
        return null;
    }

    private boolean validateConfig(BlufiConfigureParams params) {
        String ssid = getView().getTitleView().getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            getView().getTitleView().setError("Wifi不能为空");
            return false;
        }
        // Raw bytes from the picker are preferred; a typed or prefilled name, or failed
        // reflection, falls back to getBytes with the default charset.
        byte[] ssidBytes = getView().getTitleView().getTag() == null ? ssid.getBytes() :  (byte[]) getView().getTitleView().getTag();
        params.setStaSSIDBytes(ssidBytes);
        String pwd = getView().getInputView().getText().toString();
        params.setStaPassword(pwd);
        // Uses the live connection's frequency when the SSID is the connected one, otherwise the
        // first scan result with that SSID; if neither is found it stays -1, which is not treated
        // as 5 GHz.
        int frequency = ssid.equals(getCurrentSsid()) ? getCurrentFrequency() : -1;
        if (frequency == -1) {
            for (ScanResult result : scanResults) {
                if (ssid.equals(result.SSID)) {
                    frequency = result.frequency;
                    break;
                }
            }
        }
        if(is5GHz(frequency)) {
            // Returning false stops onNextClick from finishing; confirming calls onConfirmProceed,
            // cancelling just closes the dialog.
            activity.showTwoButtonDialog("设备不支持 5G Wi-Fi, 继续配网?", "继续", "取消", v->onConfirmProceed(params, v), v -> onDialogCancel(v));
            return false;
        }
        return true;
    }

    private void returnConfig(BlufiConfigureParams params) {
        Intent intent = new Intent();
        intent.putExtra("configure_param", params);
        saveCredentials(params);
        wifiActivity.setResult(Activity.RESULT_OK, intent);
        wifiActivity.finish();
    }
    private int getCurrentFrequency() {
        if (!wifiManager.isWifiEnabled()) {
            return -1;
        }

        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return -1;
        }

        return info.getFrequency();
    }

    private boolean is5GHz(int frequency) {
        // Exclusive bounds in MHz: 5180 gives true, 2437 and -1 give false.
        return frequency > 4900 && frequency < 5900;
    }

    private String getCurrentSsid() {
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }

        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }

        String ssid = info.getSSID();
        // getSSID returns a UTF-8 name wrapped in double quotes, which are stripped; a lone quote
        // fails the length check and is kept as is.
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    // Reads the raw SSID bytes through reflection on the hidden wifiSsid field
    public static byte[] getSsidBytes(ScanResult mScanResult)
    {
        // getField finds only public fields; any of the four caught exceptions is printed and null
        // returned, which makes validateConfig fall back to the string's bytes.
        Field wifiSsidField;
        try {
            wifiSsidField = mScanResult.getClass().getField("wifiSsid");
            wifiSsidField.setAccessible(true);
            Object wifiSsid = wifiSsidField.get(mScanResult);
            if(wifiSsid == null){
                return null;
            }
            Method getOctetsMethod = wifiSsid.getClass().getMethod("getOctets");
            getOctetsMethod.setAccessible(true);
            byte[] ssidBytes = (byte[]) getOctetsMethod.invoke(wifiSsid);
            return ssidBytes;
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Closes the warning, then returns the same params the no-warning path would.
     */
    private void onConfirmProceed(BlufiConfigureParams params, View v) {
        activity.dismissDialog();
        returnConfig(params);
    }

    public void onNextClick() {
        if(StringUtils.isEmpty(getView().getTitleView().getText().toString())) {
            wifiActivity.showProgress("请选择WiFi");
            return;
        }
        if(StringUtils.isEmpty(getView().getInputView().getText().toString())) {
            wifiActivity.showProgress("请输入密码");
            return;
        }
        // Clears any earlier error left by validateConfig before validating again.
        getView().getTitleView().setError(null);
        BlufiConfigureParams params = buildConfig();
        if(params != null) {
            returnConfig(params);
        }
    }

    public void init() {
        // The same "blufi_conf_aps" file is written by saveCredentials, one entry per SSID.
        prefs = wifiActivity.getSharedPreferences("blufi_conf_aps", Context.MODE_PRIVATE);
        wifiManager = (WifiManager) wifiActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ssidList = new LinkedList<>();
        savedPasswords = new HashMap<>();
        scanResults = new ArrayList<>();
        getView().getFooterLayout().setOnClickListener(this::onScanClick);
        // Prefills the connected network; no tag is set, so its bytes come from the displayed
        // string.
        getView().getTitleView().setText(getCurrentSsid());
    }
}
