/*
 * Shows gifts in two tabs, unclaimed and claimed, fetched from the server. onCreate builds the
 * tabs and lists and then calls getGiftList. Its callback parses the JSON array, sorts each
 * GiftInfo into unreceiveData or receiveData by isget, and posts a code through sendMsg to
 * mHandler, which either rebuilds both list adapters or shows a toast. getGiftList only appends,
 * so every caller after onCreate (tab switch, return from GiftDetailsActivity) clears both lists
 * first. The icon URL picked from the gifts is downloaded by LoadICONTask into GameIconStore, and
 * both adapters read the icon from there.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.blockgame.sdk.DebouncedClickListener;
import com.belsanex.ganga.blockgame.sdk.GameIconStore;
import com.belsanex.ganga.blockgame.sdk.GiftInfoCallback;
import com.belsanex.ganga.blockgame.sdk.GiftManager;
import com.belsanex.ganga.blockgame.sdk.Logger;
import com.belsanex.ganga.blockgame.sdk.RequestBody;
import com.belsanex.ganga.blockgame.sdk.RequestSender;
import com.belsanex.ganga.blockgame.sdk.ResourceUtil;
import com.belsanex.ganga.blockgame.sdk.TypeCodes;
import com.belsanex.ganga.blockgame.sdk.UserCenterManager;
import com.belsanex.ganga.helper.YJInfoListener;
import com.belsanex.ganga.helper.YJResultData;
import com.belsanex.ganga.usercenter.info.GiftInfo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftListActivity extends Activity {

    private TabHost tabHost;
    /**
     * Message codes for mHandler: sendMsg posts them and handleMessage branches on them, and any
     * code other than success and network error falls to the error-toast branch.
     */
    private final int GET_GIFT_LIST_SUCCESS = 0;
    private final int GET_GIFT_LIST_ERROR = 1;
    private final int NETWORK_ERROR = 2;
    TextView emptyTipUnreceived;
    TextView emptyTipReceived;
    ListView unreceivedList;
    ListView receivedList;
    /**
     * Shared with the adapters by reference: getGiftList appends parsed gifts here and the
     * adapters read rows from this same list, so clearing it empties what they show.
     */
    ArrayList unreceiveData = new ArrayList<GiftInfo>();
    ArrayList receiveData = new ArrayList<GiftInfo>();
    /**
     * Filled from the parsed gifts only while still empty, and kept across refetches until
     * onBackPressed resets it, so later gifts do not change which icon is downloaded.
     */
    String iconUrl = "";

    /**
     * Handles the codes posted by sendMsg. GET_GIFT_LIST_SUCCESS rebuilds both tabs, NETWORK_ERROR
     * and anything else only show a toast.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == GET_GIFT_LIST_SUCCESS){
                // Downloads only when a URL is known and no icon is stored yet, so repeated
                // refreshes reuse the stored icon.
                if(!iconUrl.isEmpty() && !GameIconStore.hasIcon(getApplicationContext())) {
                    new LoadICONTask(GiftListActivity.this).execute(new String[] { iconUrl });
                }
                // An empty list shows the tip text and hides the list; otherwise a new adapter is
                // built over the same list so the rows reflect the fresh data.
                if(unreceiveData.size() == 0) {
                    emptyTipUnreceived.setVisibility(View.VISIBLE);
                    unreceivedList.setVisibility(View.INVISIBLE);
                } else {
                    emptyTipUnreceived.setVisibility(View.INVISIBLE);
                    unreceivedList.setVisibility(View.VISIBLE);
                    GiftListAdapter adapter = new GiftListAdapter(GiftListActivity.this, unreceiveData);
                    unreceivedList.setAdapter(adapter);
                }

                if(receiveData.size() == 0) {
                    emptyTipReceived.setVisibility(View.VISIBLE);
                    receivedList.setVisibility(View.INVISIBLE);
                } else {
                    emptyTipReceived.setVisibility(View.INVISIBLE);
                    receivedList.setVisibility(View.VISIBLE);
                    MyGiftAdapter adapter = new MyGiftAdapter(GiftListActivity.this, receiveData);
                    receivedList.setAdapter(adapter);
                }

            } else if(msg.what == NETWORK_ERROR){
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
            } else {
                // obj is the server result string that getGiftList passes on failure; an empty one
                // is replaced by the default failure text.
                String errorMsg = String.valueOf(msg.obj);
                if (errorMsg == null || errorMsg.isEmpty()) {
                    errorMsg = "获取礼包信息失败";
                }
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layouts and views are looked up by name through ResourceUtil rather than by generated R
        // ids.
        View rootView = View.inflate(this, ResourceUtil.getLayoutId(this, "belsanex_gift_list"), null);
        setContentView(rootView);

        View backBtn = ResourceUtil.findView(this, rootView, "btn_back");
        backBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                GiftListActivity.this.finish();
            }
        });
        // setup must run before addTab on a TabHost found by id rather than hosted by a
        // TabActivity; each tab's content is the view named tab1 or tab2.
        this.tabHost = ((TabHost) ResourceUtil.findView(this, rootView, "tabhost"));
        tabHost.setup();
        tabHost.addTab(this.tabHost.newTabSpec("tab1").setIndicator(createView(ResourceUtil.getString(this, "sf_gift_list"))).setContent(getResourceId("tab1")));
        tabHost.addTab(this.tabHost.newTabSpec("tab2").setIndicator(createView(ResourceUtil.getString(this, "sf_my_gift"))).setContent(getResourceId("tab2")));

        emptyTipUnreceived = ((TextView) ResourceUtil.findView(this, rootView, "gift_list_empty_tip"));
        emptyTipReceived = ((TextView) ResourceUtil.findView(this, rootView, "my_gift_empty_tip"));

        //初始化listview
        GiftListAdapter adapter = new GiftListAdapter(this, unreceiveData);
        MyGiftAdapter adapter2 = new MyGiftAdapter(this, receiveData);

        // Both adapters start over the still-empty lists; handleMessage replaces them once data
        // arrives.
        unreceivedList = ((ListView) ResourceUtil.findView(this, rootView, "gift_list"));
        unreceivedList.setAdapter(adapter);
        unreceivedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(GiftListActivity.this, GiftDetailsActivity.class);
                // Passes the tapped GiftInfo itself, so it must be Serializable; request code 1
                // marks the unclaimed tab and 0 the claimed one, though onActivityResult treats
                // both alike.
                intent.putExtra("giftinfo",(Serializable)unreceiveData.get(position));
                startActivityForResult(intent,1);
            }
        });

        receivedList = ((ListView)ResourceUtil.findView(this, rootView, "my_gift"));
        receivedList.setAdapter(adapter2);
        receivedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(GiftListActivity.this, GiftDetailsActivity.class);
                intent.putExtra("giftinfo",(Serializable)receiveData.get(position));
                startActivityForResult(intent,0);
            }
        });

        // Switching tabs refetches everything; both lists are cleared first because getGiftList
        // only appends.
        this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                receiveData.clear();
                unreceiveData.clear();
                getGiftList();
            }
        });

        // Initial load; the lists are still empty here, so no clear is needed.
        getGiftList();
    }

    /**
     * Builds a tab indicator from the tab layout with its title text set.
     */
    private View createView(String title) {
        View tabView = View.inflate(this, ResourceUtil.getLayoutId(this, "belsanex_tab_layout"), null);
        TextView tab_name = (TextView) ResourceUtil.findView(this, tabView, "tv_title");
        tab_name.setText(title);
        return tabView;
    }

    /**
     * Requests all gifts with empty request data; the listener gets code 0 with a JSON array
     * string on success, other codes with an error result. Parsed items are appended, so callers
     * must clear both lists first or entries repeat.
     */
    public void getGiftList(){
        final GiftManager giftManager = GiftManager.getInstance();
        RequestBody params = new RequestBody();
        params.setData("");
        new RequestSender().sendWithData(this, 2, false, params,
                TypeCodes.TYPE_47, TypeCodes.TYPE_48, new GiftInfoCallback(giftManager, new YJInfoListener() {
            @Override
            public void onCallBack(int code, String result) {
                if(code == 0) {
                    // An empty result switches both tabs to their tip text directly, without going
                    // through mHandler.
                    if(result.isEmpty()) {
                        emptyTipUnreceived.setVisibility(View.VISIBLE);
                        unreceivedList.setVisibility(View.INVISIBLE);
                        emptyTipReceived.setVisibility(View.VISIBLE);
                        receivedList.setVisibility(View.INVISIBLE);
                    } else {
                        try {
                            JSONArray array = new JSONArray(result);
                            for(int i=0; i<array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                GiftInfo giftInfo = new GiftInfo();
                                // Each field is copied only when its key is present, so a missing
                                // key leaves that GiftInfo field at its default.
                                if(jsonObject.has("isget")) {
                                    giftInfo.setIsget(jsonObject.getInt("isget"));
                                }
                                if(jsonObject.has("giftid")) {
                                    giftInfo.setGiftid(jsonObject.getLong("giftid"));
                                }
                                if(jsonObject.has("gameid")) {
                                    giftInfo.setGameid(jsonObject.getLong("gameid"));
                                }
                                if(jsonObject.has("giftname")) {
                                    giftInfo.setGiftname(jsonObject.getString("giftname"));
                                }
                                if(jsonObject.has("content")) {
                                    giftInfo.setContent(jsonObject.getString("content"));
                                }
                                if(jsonObject.has("icon")) {
                                    giftInfo.setIconUrl(jsonObject.getString("icon"));
                                }
                                if(jsonObject.has("total")) {
                                    giftInfo.setTotal(jsonObject.getLong("total"));
                                }
                                if(jsonObject.has("remain")) {
                                    giftInfo.setRemain(jsonObject.getLong("remain"));
                                }
                                if(jsonObject.has("starttime")) {
                                    giftInfo.setStarttime(jsonObject.getString("starttime"));
                                }
                                if(jsonObject.has("endtime")) {
                                    giftInfo.setEndtime(jsonObject.getString("endtime"));
                                }
                                if(jsonObject.has("code")) {
                                    giftInfo.setCode(jsonObject.getString("code"));
                                }

                                if(iconUrl.isEmpty()) {
                                    iconUrl = giftInfo.getIconUrl();
                                }

                                // isget 0 goes to the unclaimed tab and any other value to the
                                // claimed tab; for example isget 1 lands in receiveData.
                                if(giftInfo.getIsget() == 0) {
                                    unreceiveData.add(giftInfo);
                                } else {
                                    receiveData.add(giftInfo);
                                }
                            }
                            // Posted only after the whole array parsed; a JSONException stops the
                            // loop with no message sent, leaving whatever items were added before
                            // it.
                            sendMsg(GET_GIFT_LIST_SUCCESS,"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if(code == YJResultData.NETWORK_ERROR) {
                    // 10: network error
                    sendMsg(NETWORK_ERROR,"");
                } else {
                    // Any other code passes the server result on as the toast text.
                    sendMsg(GET_GIFT_LIST_ERROR,result);
                }
            }
        }));
    }

    /**
     * Posts to mHandler, which was created on the main thread with the activity, so the list views
     * are rebuilt in handleMessage rather than inside the request callback.
     */
    final void sendMsg(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from GiftDetailsActivity, whatever the request or result code, clears and
        // refetches, so a claim made there shows up in the right tab.
        receiveData.clear();
        unreceiveData.clear();
        getGiftList();
    }

    @Override
    public void onBackPressed() {
        // Only the system back key reaches here, since btn_back calls finish directly and keeps
        // the stored icon; resetting iconUrl and deleting the icon makes the next visit download
        // it again.
        super.onBackPressed();

        iconUrl = "";
        GameIconStore.deleteIcon(getApplicationContext());
    }

    protected int getResourceId(String name) {
        return ResourceUtil.getViewId(this, name);
    }

    /**
     * Static, holding the activity explicitly. It downloads the icon bytes, decodes them and
     * stores the raw bytes in GameIconStore; the returned bitmap is only logged, because the
     * adapters read the icon from the store.
     */
    public static class LoadICONTask extends AsyncTask<String, Void, Bitmap> {
        final GiftListActivity activity;
        public LoadICONTask(GiftListActivity activity) {
            this.activity = activity;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Logger.debug("LoadICONTask onPreExecute");
        }

        protected Bitmap doInBackground(String[] urls) {
            Bitmap bitmap = null;
            String path = urls[0];
            Logger.debug("LoadICONTask path:"+path);
            // An empty URL skips the request and returns null.
            if(!path.isEmpty()) {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet request = new HttpGet(path);
                try {
                    HttpResponse response = httpclient.execute(request);
                    // A non-200 response stores nothing and the result stays null.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity = response.getEntity();
                        byte[] bitmapArray = EntityUtils.toByteArray(entity);
                        bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);
                        GameIconStore.saveIcon(activity,bitmapArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug("LoadICONTask Exception:"+e.getMessage());
                } finally {
                    // Runs on success, failure and exception alike, releasing the client's
                    // connections.
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return bitmap;
        }
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Logger.debug("LoadICONTask onPostExecute");
        }
    }
}
