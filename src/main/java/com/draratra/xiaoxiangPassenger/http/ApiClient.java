/*
 * Builds and sends the app's signed HTTP requests through OkHttpUtils, resolving each endpoint by
 * numeric id with urlFor from ApiEndpoints. A POST turns a parameter map into name/value pairs. It
 * signs them with buildSign using one timestamp in seconds, and buildJsonBody wraps the sign, the
 * timestamp and the map in a JSON envelope. Most public methods then attach the stored login token
 * as a User-Token header, set 20-second timeouts and execute. getToken2 reads that token fresh
 * from FileStorage on each call. GET calls skip signing and carry only headers, path suffixes or
 * query parameters, and every result arrives asynchronously through a BaseStringCallback.
 */
package com.draratra.xiaoxiangPassenger.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.beans.SignBean;
import com.draratra.xiaoxiangPassenger.beans.request.ActivitysRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.CallRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.CallingModifyRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.CancelOrderBean;
import com.draratra.xiaoxiangPassenger.beans.request.CommentInfoRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.FreeOrderRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.GetListOrderRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.GetRedInfoRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.GetRedSearchRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.HomeDataRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.HotAddressRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.OrderAmountPayRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.OrderDetailBean;
import com.draratra.xiaoxiangPassenger.beans.request.OrderExpectBean;
import com.draratra.xiaoxiangPassenger.beans.request.PayTypeRequestBean;
import com.draratra.xiaoxiangPassenger.beans.request.ReleaseOrderBean;
import com.draratra.xiaoxiangPassenger.beans.request.SavePositionBean;
import com.draratra.xiaoxiangPassenger.beans.request.SavePositionRequestBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient extends ApiEndpoints {
    /**
     * Created on first use by getInstance and reused afterwards; only buildBeanPostBuilder needs
     * an instance, since every other member is static.
     */
    private static ApiClient instance;

    public static ApiClient getInstance() {
        return instance != null ? instance : (instance = new ApiClient());
    }

    // Signature: names (descending) with their values, then timestamp and salt, URL-encoded and MD5-hashed in upper case.
    private static String buildSign(final List<SignBean> list, final long timestamp) {
            String str = "";
            if (list.size() > 0) {
                // Sorts the caller's list in place by name in descending order: the comparator
                // returns 1 whenever o1's name is not greater, which places o1 after o2. For names
                // phone, code and key the order becomes phone, key, code.
                Collections.sort((List<SignBean>) list, new Comparator<SignBean>() {
                    @Override
                    public int compare(SignBean o1, SignBean o2) {
                        if (o1.getName().compareTo(o2.getName()) <= 0) {
                            return 1;
                        }
                        return -1;
                    }
                });
                // Each name is appended, followed by its value unless the value is null or the
                // text "null", so a blank parameter still contributes its name. Example:
                // phone=138, key=null, code=12 gives "phone138keycode12".
                for (int i = 0; i < list.size(); i++) {
                    str = str + list.get(i).getName();
                    if (list.get(i).getValue() != null && !list.get(i).getValue().equals("null")) {
                        str = str + list.get(i).getValue();
                    }
                }
            }
            // The timestamp always follows the parameters, so an empty list still yields a
            // signature that changes every second. With timestamp 1000 the example above becomes
            // "phone138keycode12timestamp1000" before the salt constant is appended.
            String format = str + "timestamp" + timestamp;
            String encrypt = format + "SIGN_SALT_PLACEHOLDER";

            try {
                // Encoding happens before hashing, so the hash covers the percent-encoded text;
                // URLEncoder turns spaces into "+", which are rewritten as %20. If encoding
                // throws, the unencoded text is hashed instead.
                encrypt = URLEncoder.encode(encrypt, "utf-8").replaceAll("\\+", "%20");
            } catch (Exception e) {
            }

            // The hex digest from AppUtils2.md5 is upper-cased, so the signature is always sent as
            // upper-case hex.
            return AppUtils2.md5(encrypt).toUpperCase();
    }

    /**
     * Pairs a parameter name with its string value for buildSign; a null value means only the name
     * is signed.
     */
    private static SignBean createSignBean(String name, String value) {
        SignBean signBean = new SignBean();
        signBean.setName(name);
        signBean.setValue(value);
        return signBean;
    }

    /**
     * Produces the request body {"sign":..., "timestamp":..., "data":{...}}, using the same
     * timestamp that was signed.
     */
    private static String buildJsonBody(String str, long timestamp, Map<String, Object> map) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", str);
                jsonObject.put("timestamp", timestamp);
                JSONObject dataObject = null;
                if (map != null && map.size() > 0) {
                    dataObject = new JSONObject();
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        // Null values and the text "null" are sent as empty strings. In buildSign
                        // such entries contribute only their name, so the signed text and the sent
                        // data line up.
                        if (entry.getValue() == null || entry.getValue().equals("null")) {
                            dataObject.put(entry.getKey(), "");
                        } else {
                            dataObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                // When the map is null or empty, dataObject stays null; org.json's put with a null
                // value removes the key, so the body then has no data field at all.
                jsonObject.put("data", dataObject);

                StringBuilder sb = new StringBuilder();
                sb.append("getJson: ");
                sb.append(jsonObject);

                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                // On a JSON failure the body degrades to an empty object, with no sign or
                // timestamp.
                return "{}";
            }
    }

    /**
     * Returns an unbuilt POST builder so callers can add the User-Token header and timeouts. It
     * adds no token itself, which is why checkVerifyCode and loginByCode send none.
     */
    public static PostStringBuilder buildPostBuilder(Map<String, Object> map, int urlPath) {
            // Seconds, not milliseconds. This single value feeds both the signature and the body
            // so the two agree; reading the clock twice could straddle a second boundary.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            List<SignBean> arrayList = new ArrayList<>();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().equals("null")) {
                        arrayList.add(createSignBean(entry.getKey(), null));
                    } else {
                        // Non-null values are stringified for signing, e.g. Integer 5 signs as "5"
                        // while buildJsonBody still sends the number 5.
                        arrayList.add(createSignBean(entry.getKey(), String.valueOf(entry.getValue())));
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("postBuilder: ");
            sb.append(urlFor(urlPath));

            String sign = buildSign(arrayList, currentTimeMillis);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("postBuilder: getJson:");
            sb2.append(buildJsonBody(sign, currentTimeMillis, map));

            PostStringBuilder postStringBuilder = OkHttpUtils.postString();
            postStringBuilder.url(urlFor(urlPath));
            postStringBuilder.mediaType(MediaType.parse("application/json; charset=utf-8"));
            // The body is built from the original map, not from the sorted sign list, so its key
            // order is whatever the map yields; only the signature depends on the sorted order.
            postStringBuilder.content(buildJsonBody(sign, currentTimeMillis, map));

            return postStringBuilder;
    }

    /**
     * Same signing as buildPostBuilder, but always targets endpoint 567. The page travels only in
     * the query string and is not signed; page 2 gives urlFor(567) + "?page=2".
     */
    private static PostStringBuilder buildPagedPostBuilder(Map<String, Object> map, int i) {
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            List<SignBean> arrayList = new ArrayList<>();
            if (map != null && map.size() > 0) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().equals("null")) {
                        arrayList.add(createSignBean(entry.getKey(), null));
                    } else {
                        arrayList.add(createSignBean(entry.getKey(), String.valueOf(entry.getValue())));
                    }
                }
            }

            String buildSign = buildSign(arrayList, currentTimeMillis);
            PostStringBuilder postStringBuilder = OkHttpUtils.postString();
            postStringBuilder.url(urlFor(567) + "?page=" + i);
            postStringBuilder.mediaType(MediaType.parse("application/json; charset=utf-8"));
            postStringBuilder.content(buildJsonBody(buildSign, currentTimeMillis, map));

            return postStringBuilder;
    }

    /**
     * Signs the map but sends the Gson form of bean as the data object, so the map must carry the
     * same fields as bean for the signature to describe the body. Always posts to endpoint 50 and
     * adds no token header.
     */
    public PostStringBuilder buildBeanPostBuilder(Map<String, Object> map, SavePositionRequestBean bean) {
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        List<SignBean> arrayList = new ArrayList<>();
        if (map == null || map.size() <= 0) {
        } else {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().equals("null")) {
                    // List values are serialized with Gson as a list of SavePositionBean, then
                    // re-parsed with JSONArray, so the signed value is JSONArray's compact text
                    // rather than the list's toString. If parsing fails, only the name is signed.
                    if (entry.getValue() instanceof List) {
                        Gson gson = new Gson();

                        String json = gson.toJson(entry.getValue(), new TypeToken<List<SavePositionBean>>() {
                        }.getType());

                        JSONArray objectList = null;
                        try {
                            objectList = new JSONArray(json);
                        } catch (Exception e) {
                        }
                        if (objectList != null) {
                            arrayList.add(createSignBean(entry.getKey(), objectList.toString()));
                        } else {
                            arrayList.add(createSignBean(entry.getKey(), null));
                        }
                    } else {
                        arrayList.add(createSignBean(entry.getKey(), String.valueOf(entry.getValue())));
                    }
                } else {
                    arrayList.add(createSignBean(entry.getKey(), null));
                }
            }
        }

        String buildSign = buildSign(arrayList, currentTimeMillis);
        Gson gson = new Gson();
        // The whole bean, not the map, becomes the data object of the envelope.
        String beanText = gson.toJson(bean, new TypeToken<SavePositionRequestBean>() {
            }.getType());

        JSONObject jsonObject = null;
        try {
            JSONObject object = new JSONObject(beanText);
            jsonObject = new JSONObject();
            jsonObject.put("sign", buildSign);
            jsonObject.put("timestamp", currentTimeMillis);
            jsonObject.put("data", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostStringBuilder postStringBuilder = OkHttpUtils.postString();
        postStringBuilder.url(urlFor(50));
        postStringBuilder.mediaType(MediaType.parse("application/json; charset=utf-8"));
        // If building the envelope failed, no content is set on the returned builder.
        if (jsonObject != null) {
            postStringBuilder.content(jsonObject.toString());
        }
        return postStringBuilder;
    }

    /**
     * Reads the saved login from FileStorage under "userData" on every call and returns its token.
     * It returns an empty string when no login, data or token is stored, in which case the
     * User-Token header goes out empty.
     */
    public static String getToken2() {
        Object readFromFile = FileStorage.readFromFile("userData");
        return readFromFile != null ? ((LoginDataBean) readFromFile).getData() != null && ((LoginDataBean) readFromFile).getData().getToken() != null ? ((LoginDataBean) readFromFile).getData().getToken() : "" : "";
    }

    /**
     * True once a token is stored, even an empty one; only nothing stored, null data or a null
     * token gives false.
     */
    public static boolean hasToken() {
        Object obj = FileStorage.readFromFile("userData");
        if (obj != null && ((LoginDataBean) obj).getData() != null && ((LoginDataBean) obj).getData().getToken() != null) {
            return true;
        }
        return false;
    }

    /**
     * The common signed POST: build the envelope, attach the stored token, then use 20000 ms read
     * and connect timeouts. The small wrappers below delegate here, and several other methods
     * repeat the same steps inline with the same effect.
     */
    public static void postJson(Map<String, Object> map, int urlPath, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(map, urlPath);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    /**
     * Plain GET with a JSON content type and the stored token. Unlike the POSTs it carries no
     * signature and uses the library's default timeouts.
     */
    public static void get(int urlPath, BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("Content-Type", "application/json; charset=utf-8").addHeader("User-Token", getToken2()).url(urlFor(urlPath)).build().execute(stringCallback);
    }

    /**
     * appendPath is concatenated to the URL as given, so any query text in it must already be
     * encoded.
     */
    public static void getWithPath(int urlId, String appendPath, BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("Content-Type", "application/json; charset=utf-8").addHeader("User-Token", getToken2()).url(urlFor(urlId) + appendPath).build().execute(stringCallback);
    }

    /**
     * Sent with no token header, so it works before any login is stored.
     */
    public static void getAppConfig(BaseStringCallback stringCallback) {
        OkHttpUtils.get().url(urlFor(1)).build().execute(stringCallback);
    }

    /**
     * Spaces are stripped from the phone number before signing, e.g. "123 456" becomes "123456",
     * so the signed value and the sent value match. No User-Token header is added.
     */
    public static void checkVerifyCode(String code, String phoneNumber, String deviceToken, BaseStringCallback stringCallback) {
        if (phoneNumber != null) {
            phoneNumber = phoneNumber.replaceAll(" ", "");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("phone", phoneNumber);
        map.put("key", deviceToken);
        buildPostBuilder(map, 2).build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    /**
     * Same parameters and cleanup as checkVerifyCode but sent to endpoint 3; it also carries no
     * token.
     */
    public static void loginByCode(String code, String phoneNumber, String deviceToken, BaseStringCallback stringCallback) {
        if (phoneNumber != null) {
            phoneNumber = phoneNumber.replaceAll(" ", "");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("phone", phoneNumber);
        map.put("key", deviceToken);
        buildPostBuilder(map, 3).build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    /**
     * Uses the token passed in rather than the one in FileStorage.
     */
    public static void getWithToken(String token, BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", token).url(urlFor(8)).build().execute(stringCallback);
    }

    /**
     * Same as getWithToken but for endpoint 18.
     */
    public static void getWithTokenAlt(String token, BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", token).url(urlFor(18)).build().execute(stringCallback);
    }

    /**
     * When no token is stored, no request is made and stringCallback is never invoked, so the
     * caller gets neither onSuccess nor onException.
     */
    public static void getWithStoredToken(BaseStringCallback stringCallback) {
        Object obj = FileStorage.readFromFile("userData");
        if (obj != null && ((LoginDataBean) obj).getData() != null && ((LoginDataBean) obj).getData().getToken() != null) {
            String token = ((LoginDataBean) obj).getData().getToken();

            OkHttpUtils.get().addHeader("User-Token", token).url(urlFor(16)).build().execute(stringCallback);
        }
    }

    public static void getAreaInfo(BaseStringCallback stringCallback, String adcode, String distance) {
        Map<String, Object> map = new HashMap<>();
        map.put("adcode", adcode);
        map.put("type", distance);
        // HashMap accepts these null values. They are signed as bare names and sent as empty
        // strings in the data object.
        map.put("hangye", null);
        map.put("tag", null);
        buildPostBuilder(map, 17).build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void getNearbyService(String longitude,
                                        String latitude,
                                        int serviceId,
                                        BaseStringCallback stringCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // serviceId is boxed as an Integer, so it is signed as its decimal text and sent as a JSON
        // number.
        map.put("service_id", serviceId);
        buildPostBuilder(map, 20).build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    /**
     * The bean's getMap supplies the parameters. The methods that follow repeat this map,
     * endpoint, token and 20-second-timeout pattern and differ mainly in endpoint id.
     */
    public static void submitExpectOrder(OrderExpectBean expectOrder, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(expectOrder.getMap(), 22);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void releaseOrder(ReleaseOrderBean orderBean, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(orderBean.getMap(), 21);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void cancelOrder(CancelOrderBean cancelOrderBean, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(cancelOrderBean.getMap(), 23);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void getOrderDetail(OrderDetailBean orderDetailBean, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(orderDetailBean.getMap(), 25);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    /**
     * Takes the same request bean as getOrderDetail but posts it to endpoint 34.
     */
    public static void getOrderProgress(OrderDetailBean orderDetailBean, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(orderDetailBean.getMap(), 34);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void getProfile(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(32)).build().execute(stringCallback);
    }

    /**
     * Appends "all" directly to endpoint 40's URL.
     */
    public static void getAllRecords(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(40) + "all").build().execute(stringCallback);
    }

    public static void modifyCalling(CallingModifyRequestBean callingModifyBean, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(callingModifyBean.getMap(), 41);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void payOrderAmount(OrderAmountPayRequestBean amountPayBean, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(amountPayBean.getMap(), 35);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void submitFreeOrder(FreeOrderRequestBean freeOrderBean, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(freeOrderBean.getMap(), 37);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void callDriver(final CallRequestBean callOrderBean, BaseStringCallback stringCallback) {
        PostStringBuilder buildPostBuilder = buildPostBuilder(callOrderBean.getMap(), 48);
        buildPostBuilder.addHeader("User-Token", getToken2());
        buildPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void getOrderList(final GetListOrderRequestBean callOrderBean, BaseStringCallback stringCallback) {
        PostStringBuilder postStringBuilder = buildPostBuilder(callOrderBean.getMap(), 53);
        postStringBuilder.addHeader("User-Token", getToken2());
        postStringBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void searchRedPacket(GetRedSearchRequestBean redSearchBean, BaseStringCallback stringCallback) {
        PostStringBuilder postStringBuilder = buildPostBuilder(redSearchBean.getMap(), 56);
        postStringBuilder.addHeader("User-Token", getToken2());
        postStringBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void getRedPacketInfo(GetRedInfoRequestBean redInfoBean, BaseStringCallback stringCallback) {
        postJson(redInfoBean.getMap(), 65, stringCallback);
    }

    /**
     * Endpoint 67 is reached by GET here and by a signed POST in getCommentInfo.
     */
    public static void getCommentSummary(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(67)).build().execute(stringCallback);
    }

    public static void getCommentInfo(CommentInfoRequestBean commentInfoBean, BaseStringCallback stringCallback) {
        postJson(commentInfoBean.getMap(), 67, stringCallback);
    }

    public static void getWalletInfo(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(70)).build().execute(stringCallback);
    }

    public static void getServiceTypes(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(531)).build().execute(stringCallback);
    }

    public static void getHomeBanners(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(515)).build().execute(stringCallback);
    }

    public static void getRecommend(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(518)).build().execute(stringCallback);
    }

    public static void getHotAddress(HotAddressRequestBean hotAddressBean, BaseStringCallback stringCallback) {
        postJson(hotAddressBean.getMap(), 72, stringCallback);
    }

    public static void getMapData(Map<String, Object> map, BaseStringCallback stringCallback) {
        postJson(map, 528, stringCallback);
    }

    public static void getCityList(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(529)).build().execute(stringCallback);
    }

    /**
     * Only types 0, 1 and 2 map to endpoints 535, 598 and 599; any other type sends nothing, and
     * the callback never runs. The page number follows "?" with no parameter name, e.g. page 3
     * yields urlFor(535) + "?3".
     */
    public static void getTypedList(int type, int page, BaseStringCallback stringCallback) {
        if (type == 0) {
            OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(535) + "?" + page).build().execute(stringCallback);
        }
        if (type == 1) {
            OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(598) + "?" + page).build().execute(stringCallback);
        }
        if (type == 2) {
            OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(599) + "?" + page).build().execute(stringCallback);
        }
    }

    public static void getChartData(Map<String, Object> map, BaseStringCallback stringCallback) {
        postJson(map, 536, stringCallback);
    }

    public static void getReportData(Map<String, Object> map, BaseStringCallback stringCallback) {
        postJson(map, 548, stringCallback);
    }

    public static void getDetailReport(Map<String, Object> map, BaseStringCallback stringCallback) {
        postJson(map, 547, stringCallback);
    }

    public static void getPromotionList(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(550)).build().execute(stringCallback);
    }

    public static void getAccountInfo(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(81)).build().execute(stringCallback);
    }

    /**
     * addParams puts page and status in the query string, e.g. page "1" and status "2" add page=1
     * and status=2.
     */
    public static void getOrdersByStatus(String page, String status, BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).addParams("page", page).addParams("status", status).url(urlFor(82)).build().execute(stringCallback);
    }

    /**
     * urlId is appended as text to endpoint 85's URL, and the page goes out as pageNo. For
     * example, urlId 7 and page 2 give urlFor(85) + "7" with pageNo=2.
     */
    public static void getPagedByPath(int urlId, int page, BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).addParams("pageNo", String.valueOf(page)).url(urlFor(85) + urlId).build().execute(stringCallback);
    }

    public static void getSettings(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(560)).build().execute(stringCallback);
    }

    public static void getNotices(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(86)).build().execute(stringCallback);
    }

    public static void getMessages(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(89)).build().execute(stringCallback);
    }

    /**
     * Paging goes into the query through buildPagedPostBuilder, which fixes the endpoint at 567;
     * the map is signed and sent as data.
     */
    public static void postPaged(final int page, final Map<String, Object> map, BaseStringCallback stringCallback) {
        PostStringBuilder buildPagedPostBuilder = buildPagedPostBuilder(map, page);
        buildPagedPostBuilder.addHeader("User-Token", getToken2());
        buildPagedPostBuilder.build().readTimeOut(20000).connTimeOut(20000).execute(stringCallback);
    }

    public static void postFeedback(Map<String, Object> map, BaseStringCallback stringCallback) {
        postJson(map, 568, stringCallback);
    }

    public static void getVersionInfo(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(569)).build().execute(stringCallback);
    }

    /**
     * The map is read once from the bean and posted to endpoint 96 with the stored token.
     */
    public static void getHomeData(HomeDataRequestBean homeDataBean, BaseStringCallback stringCallback) {
        Map<String, Object> map = homeDataBean.getMap();

        StringBuilder sb = new StringBuilder();
        sb.append("postPassengerMain: ");
        sb.append(map);

        postJson(map, 96, stringCallback);
    }

    public static void getServiceInfo(BaseStringCallback stringCallback) {
        OkHttpUtils.get().addHeader("User-Token", getToken2()).url(urlFor(97)).build().execute(stringCallback);
    }

    /**
     * versionNumber is appended as given after the fixed deviceType and userType values.
     */
    public static void getAppVersion(BaseStringCallback stringCallback, String versionNumber) {
        getWithPath(103, "?deviceType=1&userType=passenger&versionNumber=" + versionNumber, stringCallback);
    }

    /**
     * Reads the application's current adCode at call time and builds the query from it.
     */
    public static void getAdCodeInfo(BaseStringCallback stringCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("adCode=");
        sb.append(MyApplication.getApp().adCode);

        getWithPath(104, "?adcode=" + MyApplication.getApp().adCode + "&userType=passenger", stringCallback);
    }

    public static void postFinance(Map<String, Object> map, BaseStringCallback stringCallback) {
        postJson(map, 579, stringCallback);
    }

    public static void getPayTypes(PayTypeRequestBean payTypeBean, BaseStringCallback stringCallback) {
        postJson(payTypeBean.getMap(), 113, stringCallback);
    }


    /**
     * With an empty map only the timestamp and salt are signed, and the body carries no data
     * field.
     */
    public static void getAllPayTypes(BaseStringCallback stringCallback) {
        postJson(new HashMap<String, Object>(), 114, stringCallback);
    }

    public static void getActivities(ActivitysRequestBean activitysRequestBean, BaseStringCallback stringCallback) {
        postJson(activitysRequestBean.getMap(), 116, stringCallback);
    }
}
