package com.selvevia.android.callmed.util;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.FeeDetail;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.bean.UserGuide;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerAPI {

    public static final String tip = CallMeDApplication.getApp().getString(R.string.check_network_toast);

    public static ServerResult getOrderDetailForCheckingState(String orderId) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://api.server.example/getOrderDetail");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("id", orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            if (jObject.has("data")) {
                                JSONObject data = jObject.getJSONObject("data");
                                if (data.has("state")) {
                                    result.entity = data.getInt("state");
                                }
                            }
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication
                                            .base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                                return result;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
                                result.message = jObject.getString("message");
                            }
                            return result;
                        }
                    }
                    result.status = 1;
                } else {
                    result.message = tip;
                }
            } else {
                result.message = tip;
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (JSONException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (IOException e) {
            e.printStackTrace();
            result.message = tip;
        }
        return result;
    }

    public static ServerResult getOrderNum() {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://api.server.example/getOrderNum");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("latest", "3"));
            nameValuePairs.add(new BasicNameValuePair("longitude", Double.toString(CallMeDApplication.base
                    .longitude)));
            nameValuePairs.add(new BasicNameValuePair("latitude", Double.toString(CallMeDApplication.base
                    .latitude)));
            nameValuePairs.add(new BasicNameValuePair("carType", "-1"));
            nameValuePairs.add(new BasicNameValuePair("state", "1"));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base
                    .id)));

            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            HashMap<Integer, Integer> counts = new HashMap<>();
                            if (jObject.has("data")) {
                                jObject = jObject.getJSONObject("data");
                                if (jObject.has("2"))
                                    counts.put(2, jObject.getInt("2"));
                                else
                                    counts.put(2, 0);
                                if (jObject.has("3"))
                                    counts.put(3, jObject.getInt("3"));
                                else
                                    counts.put(3, 0);
                            }
                            result.entity = counts;
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication
                                            .base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                                return result;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
                                result.message = jObject.getString("message");
                            }
                            return result;
                        }
                    }
                    result.status = 1;
                } else {
                    result.message = tip;
                }
            } else {
                result.message = tip;
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (JSONException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (IOException e) {
            e.printStackTrace();
            result.message = tip;
        }
        return result;
    }

    public static ServerResult getUserGuideList() {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://api.server.example/getUserGuideList");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("typeId", "28"));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            if (jObject.has("rows")) {
                                JSONArray orders = jObject.getJSONArray("rows");
                                if (orders.length() > 0) {
                                    ArrayList<UserGuide> ordersT = new ArrayList<>();
                                    for (int i = 0; i < orders.length(); i++) {
                                        JSONObject object = orders.getJSONObject(i);
                                        UserGuide userGuide = new UserGuide();
                                        if (object.has("code"))
                                            userGuide.id = object.getString("code");
                                        if (object.has("name"))
                                            userGuide.name = object.getString("name");
                                        ordersT.add(userGuide);
                                    }
                                    result.entity = ordersT;
                                }
                            }
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication
                                            .base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                                return result;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
                                result.message = jObject.getString("message");
                            }
                            return result;
                        }
                    }
                    result.status = 1;
                } else {
                    result.message = tip;
                }
            } else {
                result.message = tip;
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (JSONException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (IOException e) {
            e.printStackTrace();
            result.message = tip;
        }
        return result;
    }

    public static ServerResult getOrderDetail(String orderId) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://api.server.example/getOrderDetail");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("id", orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            if (jObject.has("data")) {
                                JSONObject data = jObject.getJSONObject("data");
                                Order order = new Order();
                                int type = data.getInt("type");
                                order.type = type;
                                if (data.has("no"))
                                    order.no = data.getString("no");
                                if (data.has("id"))
                                    order.orderId = data.getString("id");
                                if (data.has("slocation"))
                                    order.sLocation = data.getString("slocation");
                                if (data.has("slongitude"))
                                    order.sLongitude = Double.parseDouble(data.getString("slongitude"));
                                if (data.has("slatitude"))
                                    order.sLatitude = Double.parseDouble(data.getString("slatitude"));

                                if (data.has("elocation"))
                                    order.eLocation = data.getString("elocation");
                                if (data.has("elongitude"))
                                    order.eLongitude = Double.parseDouble(data.getString("elongitude"));
                                if (data.has("elatitude"))
                                    order.eLatitude = Double.parseDouble(data.getString("elatitude"));
                                if (data.has("arrivalDate")) {

                                    long time = 0;
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    try {
                                        time = sdf.parse(data.getString("arrivalDate")).getTime();
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    order.beginTime = time;
                                }
                                if (data.has("actFee")) {
                                    String t = data.getString("actFee");
                                    if (t != null && !t.equals("0")) {
                                        order.fee.totalFee = t;
                                    }
                                }
                                order.fee.details = new ArrayList<>();
                                if (data.has("appoint"))
                                    order.appoint = data.getBoolean("appoint");
                                if (data.has("appointDate")) {
                                    String t = data.getString("appointDate");
                                    if (t != null && t.trim().length() > 0) {
                                        order.appointDate = data.getString("appointDate");
                                    }
                                }
                                if (data.has("state"))
                                    order.state = data.getInt("state");
                                if (data.has("details")) {
                                    JSONArray details = data.getJSONArray("details");
                                    for (int i = 0; i < details.length(); i++) {
                                        FeeDetail detail = new FeeDetail();
                                        JSONObject obj = details.getJSONObject(i);
                                        detail.description = obj.getString("name");
                                        detail.fee = obj.getString("fee");
                                        detail.feeType = obj.getInt("type");
                                        detail.id = obj.getInt("id");
                                        order.fee.details.add(detail);
                                    }
                                }
                                result.entity = order;
                            }
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication
                                            .base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                                return result;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
                                result.message = jObject.getString("message");
                            }
                            return result;
                        }
                    }
                    result.status = 1;
                } else {
                    result.message = tip;
                }
            } else {
                result.message = tip;
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (JSONException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (IOException e) {
            e.printStackTrace();
            result.message = tip;
        }
        return result;
    }

    public static ServerResult OpinionEdit(String opinion) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://api.server.example/opinionEdit");
        httppost.setHeader("Accept", "application/json");
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("memberShipid", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("type", "1"));
            nameValuePairs.add(new BasicNameValuePair("opinion", opinion));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode == 0) {
                            result.status = 1;
                        } else if (errorCode == 501) {
                            ServerResult tt = dRefreshToken(CallMeDApplication.base.phone,CallMeDApplication.base.passwd);
                            if (tt.status == 1) {
                                result.status = 2;
                            }
                        } else {
                            result.status = 0;
                            if (jObject.has("message")) {
                                result.message = jObject.getString("message");
                            }
                        }
                    }
                } else {
                    result.message = tip;
                }
            } else {
                result.message = tip;
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (JSONException e) {
            e.printStackTrace();
            result.message = e.getMessage();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (SocketException e) {
            e.printStackTrace();
            result.message = tip;
        } catch (IOException e) {
            e.printStackTrace();
            result.message = tip;
        }
        return result;
    }

}
