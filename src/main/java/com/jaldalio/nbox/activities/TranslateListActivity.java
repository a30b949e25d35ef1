/*
 * Shows transfer tasks in five tabbed fragments and keeps the task list they share,
 * translateListBean, up to date. The list is fetched by a POST to a local REST service on every
 * onResume and on a throttled refresh event from RxBus. A second RxBus event carries per-task
 * progress as JSON; it is merged into the list by task id and kept so it can be applied again
 * after the next fetch. After each merge or successful fetch, the loading, uploading, diff-device
 * and complete fragments are told to refresh. A fetch with a nonzero result or no data leads to
 * verify, then login, then another fetch, and a successful QR scan opens a folder picker.
 */
package com.jaldalio.nbox.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.folder.SelectLoadFolderActivity;
import com.jaldalio.nbox.activities.folder.bean.FolderListParamBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.base.Constant;
import com.jaldalio.nbox.bean.EventBean;
import com.jaldalio.nbox.bean.GetShareContentBean;
import com.jaldalio.nbox.bean.GetShareContentParamBean;
import com.jaldalio.nbox.bean.LoginMsgBean;
import com.jaldalio.nbox.bean.TansEventBean;
import com.jaldalio.nbox.bean.TestLoginBean;
import com.jaldalio.nbox.bean.TransEventBean;
import com.jaldalio.nbox.bean.TranslateListBean;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.bean.VerifyBean;
import com.jaldalio.nbox.bean.VeritifyParamBean;
import com.jaldalio.nbox.fragments.translate.CompleteFragment;
import com.jaldalio.nbox.fragments.translate.DiffDeviceTraningFragment;
import com.jaldalio.nbox.fragments.translate.FriendShareFragment;
import com.jaldalio.nbox.fragments.translate.LoadingFragment;
import com.jaldalio.nbox.fragments.translate.UploadingFragment;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxBus;
import com.jaldalio.nbox.util.SPUtil;
import com.jaldalio.nbox.util.SystemUtil;
import com.jaldalio.nbox.views.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 传输列表
 */

public class TranslateListActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {


    /**
     * Set by TranslateListActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set
     * back to null by its unbind.
     */
    ImageView ivBack;
    TabLayout tabLayout;
    NoScrollViewPager vpPager;
    /**
     * Request code given to the scanner in goScan, so onActivityResult can tell the scan result
     * apart from other results.
     */
    public static final int QRCODE_REQUEST_CODE = 10033;
    /**
     * Request code used when SelectSavePath starts the folder picker.
     */
    public static final int REQUEST_CODE_SELECT_LOAD_PATH = 10350;
    /**
     * Tab titles from the translate_tab_names array, indexed like myFragment; getPageTitle reads
     * one per page, so the array needs at least five entries.
     */
    private List<String> myTitle;
    private List<Fragment> myFragment;
    private LoadingFragment loadingFragment;
    private UploadingFragment uploadingFragment;
    private DiffDeviceTraningFragment diffDeviceTraningFragment;
    private CompleteFragment completeFragment;
    private FriendShareFragment friendShareFragment;
    /**
     * Task list shared with the tabs: replaced as a whole on each successful fetch and changed in
     * place by progress events.
     */
    public List<TranslateListBean.DataBean> translateListBean;
    private boolean isRequestSever = true;
    private int tabPosition = 0;
    /**
     * Latest progress entries from a TansEventBean; null until the first event. Kept so that a
     * newly fetched list gets its progress values back at once instead of waiting for the next
     * event.
     */
    private List<TransEventBean> transRateList;
    /**
     * Time of the last refresh event that matched, whether or not it led to a fetch.
     */
    private long lastTime = 0;
    /**
     * Order matters: bind must fill vpPager and tabLayout before initView, and initData must fill
     * myFragment and myTitle before initView uses their sizes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are the fragments in myFragment, so the ones saved with the old activity are not made again
        if (savedInstanceState != null) savedInstanceState.remove("android:support:fragments");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_list);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        // Starts empty, so progress events that come before the first fetch match no task.
        translateListBean=new ArrayList<>();
        initData();
        initView();
        // Refresh requests come as an EventBean whose nick name is the fixed string below; the
        // subscription is kept in rxBusList with the second one.
        Subscription subscription=RxBus.getDefault().toObservable(EventBean.class)
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean eventBean) {
                        Log.e("46113132132132","-6-"+eventBean.getNickName()+"***"+System.currentTimeMillis());
                        // The event's nick name must not be null here.
                        if(eventBean.getNickName().equals("freshTranslateListActivityData")){
                            Log.e("46113132132132","-7-"+System.currentTimeMillis());
                            //只有距离上次刷新请求超过1秒才刷新
                            if(System.currentTimeMillis()-lastTime>1000){
                                getTranslateListData();
                            }
                            lastTime=System.currentTimeMillis();

                        }
                    }
                });
        rxBusList.add(subscription);
        // Progress updates come as one JSON string holding a list of TransEventBean entries.
        Subscription subscription1=RxBus.getDefault().toObservable(TansEventBean.class)
                .subscribe(new Action1<TansEventBean>() {
                    @Override
                    public void call(TansEventBean tansEventBean) {
                        Log.e("46113132132132","-6-"+tansEventBean.getStrTransList()+"***"+System.currentTimeMillis());
                        String strJsonList=tansEventBean.getStrTransList();
                        // The parsed list replaces transRateList outright; if it comes out null,
                        // nothing is merged but the fragments still refresh.
                        transRateList = new Gson().fromJson(strJsonList, new TypeToken<List<TransEventBean>>() {
                        }.getType());
                        if(transRateList!=null&&translateListBean!=null){
                            // Each task is compared with each progress entry by task id, so a task
                            // with no entry keeps its old values, and when two entries share an id
                            // the later one wins. Every value goes through Double and is cut
                            // toward zero, e.g. a completed value of 1536.9 is stored as 1536.
                            for(int i=0;i<translateListBean.size();i++){
                                for(int j=0;j<transRateList.size();j++){
                                    if(translateListBean.get(i).getTaskID().equals(transRateList.get(j).getData().getTaskid())){
                                        long completed=new Double(transRateList.get(j).getData().getCompleted()).longValue();
                                        translateListBean.get(i).setTransCompleted(completed);
                                        long duration=new Double(transRateList.get(j).getData().getDuration()).longValue();
                                        translateListBean.get(i).setTransDuration(duration);
                                        long rrate=new Double(transRateList.get(j).getData().getRrate()).longValue();
                                        translateListBean.get(i).setTransRrate(rrate);
                                        long wrate=new Double(transRateList.get(j).getData().getWrate()).longValue();
                                        translateListBean.get(i).setTransWrate(wrate);
                                        int type=new Double(transRateList.get(j).getData().getType()).intValue();
                                        translateListBean.get(i).setTransType(type);
                                    }
                                }

                            }
                        }
                        // Each fragment is refreshed only if it was created; the friend-share
                        // fragment is never refreshed by this handler.
                        if(loadingFragment!=null)
                            loadingFragment.freshData();
                        if(uploadingFragment!=null)
                            uploadingFragment.freshData();
                        if(diffDeviceTraningFragment!=null)
                            diffDeviceTraningFragment.freshData();
                        if(completeFragment!=null)
                            completeFragment.freshData();
                    }
                });
        rxBusList.add(subscription1);
    }

    /**
     * The list is fetched every time the screen returns to the front, not only on first display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("692546313548-0","");
        getTranslateListData();

    }
    /**
     * Sends a FolderListParamBean with no fields set, tagged with this activity and with OkGo
     * caching off so every call reaches the service.
     */
    public void getTranslateListData() {
        FolderListParamBean bean = new FolderListParamBean();
        Log.e("692546313548-1","");
        PostRequest request=OkGo.<String>post("http://127.0.0.1:8584/rest/task/gettasklist")
                .tag(this)
                .cacheKey("cachePostGetTranslateList")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(bean));
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("692546313548-2",response.body());
                TranslateListBean listBean= GsonUtil.fromJson(response.body(),TranslateListBean.class);
                // A null parse result is dropped without any retry or relogin.
                if(listBean!=null){
                    // Only result 0 with a non-null data list counts as success; any other
                    // response is treated as a lost session.
                    if(listBean.getResult()==0&&listBean.getData()!=null){
                        translateListBean=listBean.getData();
                        // Same merge as in the progress handler, so the tabs keep showing the last
                        // known rates on the fresh list.
                        if(transRateList!=null&&transRateList.size()>0){
                            for(int i=0;i<translateListBean.size();i++){
                                for(int j=0;j<transRateList.size();j++){
                                    if(translateListBean.get(i).getTaskID().equals(transRateList.get(j).getData().getTaskid())){
                                        long completed=new Double(transRateList.get(j).getData().getCompleted()).longValue();
                                        translateListBean.get(i).setTransCompleted(completed);
                                        long duration=new Double(transRateList.get(j).getData().getDuration()).longValue();
                                        translateListBean.get(i).setTransDuration(duration);
                                        long rrate=new Double(transRateList.get(j).getData().getRrate()).longValue();
                                        translateListBean.get(i).setTransRrate(rrate);
                                        long wrate=new Double(transRateList.get(j).getData().getWrate()).longValue();
                                        translateListBean.get(i).setTransWrate(wrate);
                                        int type=new Double(transRateList.get(j).getData().getType()).intValue();
                                        translateListBean.get(i).setTransType(type);
                                    }
                                }

                            }
                        }
                        // The four transfer tabs are told to redraw from the new list.
                        if(loadingFragment!=null)
                            loadingFragment.freshData();
                        if(uploadingFragment!=null)
                            uploadingFragment.freshData();
                        if(diffDeviceTraningFragment!=null)
                            diffDeviceTraningFragment.freshData();
                        if(completeFragment!=null)
                            completeFragment.freshData();
                    }else{
                        // With a stored account and password, the session is rebuilt after 600 ms
                        // by verify then login; otherwise the user is sent through toRelogin.
                        if(SyncthingApp.getUserInfo()!=null&&SyncthingApp.getUserInfo().getAccount()!=null&&SyncthingApp.getUserInfo().getPassward()!=null){
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Log.e("344537458343456","-1-");
                                    toVeritify(SyncthingApp.getUserInfo().getAccount(),SyncthingApp.getUserInfo().getPassward());
                                }
                            }, 600);
                        }else{
                            Log.e("3284543543541","-1-");
                            toRelogin(TranslateListActivity.this);
                        }

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request is only logged; the list stays as it was.
                super.onError(response);
                Log.e("692546313548-3",""+response.message());

            }
            @Override
            public void onFinish() {
                super.onFinish();
                if(isRequestSever){
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared when the screen leaves the front.
        isRequestSever=false;
    }

    /**
     * The order the fragments are added here is the tab order, and myTitle must list titles in the
     * same order.
     */
    private void initData() {
        myTitle = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.translate_tab_names);
        for (int i = 0; i < titles.length; i++) {
            myTitle.add(titles[i]);
        }
        myFragment = new ArrayList<>();
        loadingFragment=new LoadingFragment();
        myFragment.add(loadingFragment);
        uploadingFragment=new UploadingFragment();
        myFragment.add(uploadingFragment);
        diffDeviceTraningFragment=new DiffDeviceTraningFragment();
        myFragment.add(diffDeviceTraningFragment);
        completeFragment=new CompleteFragment();
        myFragment.add(completeFragment);
        friendShareFragment=new FriendShareFragment();
        myFragment.add(friendShareFragment);

    }

    private void initView() {
        // 预加载5个
        vpPager.setOffscreenPageLimit(myFragment.size());
        // getItem is called only when the fragment manager holds no fragment for that position.
        // After state is restored it holds none (see onCreate), so the pages are always the ones
        // held in myFragment.
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return myFragment.get(position);
            }

            @Override
            public int getCount() {
                return myFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return myTitle.get(position);
            }
        });
        // setupWithViewPager builds one tab per page from getPageTitle; the activity's own
        // listener is added after it.
        tabLayout.setupWithViewPager(vpPager);
        tabLayout.addOnTabSelectedListener(this);
    }


    /**
     * Reached through the click listener that the view binding puts on the back button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Records the index of the newly selected tab.
        tabPosition=tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * An account with an "@" is sent as email and the phone is left empty; any other account is
     * sent as phone.
     */
    private void toVeritify(String strAccount, String strPassward) {
        // Step one of rebuilding a session: the verify call, whose returned data is then used as
        // the login account.
        VeritifyParamBean bean = new VeritifyParamBean();
        if (strAccount.contains("@")) {
            bean.setEmail(strAccount);
            bean.setPhone("");
        } else {
            bean.setEmail("");
            bean.setPhone(strAccount);
        }
        bean.setPwd(strPassward);
        Gson g = new Gson();
        String strJson = g.toJson(bean);
        Log.e("1861987145213", "-1-");
        // Posted to the local service's verify endpoint with caching off.
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/verify")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(strJson)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("1861987145213", "-2-" + response.body());
                        Gson gson = new Gson();
                        VerifyBean msgBean = gson.fromJson(response.body(), VerifyBean.class);
                        // Only result 0 with non-empty data moves on; any other reply stops the
                        // chain without a message.
                        if (msgBean != null && msgBean.getResult() == 0 && !TextUtils.isEmpty(msgBean.getData())) {
                            // The verified value is stored globally and, after 100 ms, passed to
                            // toLogin as the account with the same password.
                            Constant.boxUserPathEmail = msgBean.getData();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    toLogin(msgBean.getData(), strPassward);
                                }
                            }, 100);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("1861987145213", "-3-" + response.body());
                    }
                });

    }

    /**
     * Uses the same email-or-phone split as toVeritify. On result 0, it stores the credentials in
     * SyncthingApp and the account in SPUtil, takes the device id from the response, and fetches the list again.
     * It needs getData() to be non-null when the result is 0.
     */
    private void toLogin(String strAccount, String strPassward) {
        // Step two of rebuilding a session, reached from toVeritify.
        TestLoginBean bean = new TestLoginBean();
        if (strAccount.contains("@")) {
            bean.setEmail(strAccount);
            bean.setPhone("");
        } else {
            bean.setEmail("");
            bean.setPhone(strAccount);
        }
        bean.setPwd(strPassward);
        // Kind is always "android", and the device name is the phone model from SystemUtil.
        bean.setKind("android");
        bean.setDeviceName(SystemUtil.getSystemModel());
        Gson g = new Gson();
        String strJson = g.toJson(bean);
        Log.e("1861987145213", "-4-");
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/login")
                .tag(this)
                .cacheKey("cachePostLogin")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(strJson)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("1861987145213", "-5-" + response.body());
                        Gson gson = new Gson();
                        LoginMsgBean bean = gson.fromJson(response.body(), LoginMsgBean.class);
                        // On any other result, or a null parse, the stored login data is left
                        // unchanged.
                        if (bean != null && bean.getResult() == 0) {
                            UserData userData = new UserData();
                            userData.setAccount(strAccount);
                            userData.setPassward(strPassward);
                            userData.setDeviceID(bean.getData().getDeviceID());
                            userData.setName(bean.getData().getName());
                            SyncthingApp.setUserInfo(userData);
                            // The device id from the reply also becomes the selected device id in
                            // Constant, and SPUtil marks the user as logged in.
                            Constant.SELECT_DEVICE_ID = bean.getData().getDeviceID();
                            SPUtil.saveString("isLogin", "1");
                            SPUtil.saveString("user_account", strAccount);
                            Log.e("344537458343456","-1-");
                            // Fetching again closes the loop: if this fetch also fails, verify and
                            // login run once more, and so on, as long as each step succeeds.
                            getTranslateListData();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("1861987145213", "-6-" + response.body());
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the request code used for the camera permission in scanShareQrcode.
        if (requestCode == 1) {
            // An empty result array, as when the prompt is dismissed, counts as a refusal and
            // shows the toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goScan();
            } else {
                Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //二维码扫描
    public void scanShareQrcode() {
        // If the camera permission is already granted, the scanner opens at once; otherwise the
        // request is sent and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
            return;
        } else {
            goScan();
        }
    }

    private void goScan() {
        // The scan result comes back in onActivityResult under QRCODE_REQUEST_CODE.
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, QRCODE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("", "--------------41564131654165-------------" + resultCode + "***" + requestCode);
        // The result code is not checked; only the extras decide what happens.
        if (requestCode == QRCODE_REQUEST_CODE) {
            if (data == null) {
                return;
            } else {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Result type 1 is a decoded code and 2 a failed decode; any other type, or
                // missing extras, does nothing.
                if (bundle.getInt("result_type") == 1) {

                    // The scanned string must not be null here, since it is split on "?".
                    String qrCodeString = bundle.getString("result_string");
                    String[] newList = qrCodeString.split("\\?");
                    // After a successful scan the user picks a folder.
                    SelectSavePath();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Needs SyncthingApp.getUserInfo() to be non-null. The root path is given as both the home
     * path and the start path, and is_root_enter tells the picker it starts at the root.
     */
    private void SelectSavePath() {
        Intent intent = new Intent(this, SelectLoadFolderActivity.class);
        intent.putExtra("select_home_id", SyncthingApp.getUserInfo().getUserHomeId());
        intent.putExtra("select_home_path", SyncthingApp.getUserInfo().getUserRootPath());
        intent.putExtra("select_file_path", SyncthingApp.getUserInfo().getUserRootPath());
        intent.putExtra("is_root_enter", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_LOAD_PATH);
    }
    /**
     * Posts a share link and its password to the share-content endpoint; only a reply with result
     * 0 reaches the data.
     */
    private void getShareContent(String strUrl,String pwd) {
        GetShareContentParamBean bean = new GetShareContentParamBean();
        bean.setUrl(strUrl);
        bean.setPwd(pwd);
        Log.e("6416448403542-1-","");
        PostRequest request=OkGo.<String>post("http://127.0.0.1:8584/rest/share/getsharecontent")
                .tag(this)
                .cacheKey("cacheGetShareContent")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(bean));
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("6416448403542-2-",""+response.body());
                GetShareContentBean bean= GsonUtil.fromJson(response.body(),GetShareContentBean.class);
                // The parsed bean must not be null here.
                if(bean.getResult()==0){
                    bean.getData();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("6416448403542-3-",""+response.body());

            }
        });
    }

}
