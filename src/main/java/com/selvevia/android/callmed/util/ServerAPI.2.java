package com.selvevia.android.callmed.util;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器API通信，完成功能
 *
 */
public final class ServerAPI {
    public static final String tip = CallMeDApplication.getApp().getString(R.string.check_network_toast);

    public static ServerResult dRefreshToken(String phone, String passwd) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://work.server.example/dRefreshToken");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("loginName", phone));
            nameValuePairs.add(new BasicNameValuePair("loginPwd", passwd));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            result.status = 0;
                            result.message = jObject.getString("message");
                            return result;
                        } else {
                            if (jObject.has("token")) {
                                CallMeDApplication.base.token = jObject.getString("token");
                            }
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

    public static ServerResult dRenter(int type) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://work.server.example/dRenter");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("type", Integer.toString(type)));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                result.message = jObject.getString("message");
                                return result;
                            }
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

    public static ServerResult dRexit(int type) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://work.server.example/dRexit");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("id", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("type", Integer.toString(type)));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
                                if (tt.status == 1) {
                                    result.status = 2;
                                    return result;
                                }
                            } else {
                                result.status = 0;
                                result.message = jObject.getString("message");
                                return result;
                            }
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

    public static ServerResult grabOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://work.server.example/grabOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", CallMeDApplication.currentOrder.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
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
                        } else {
                            if (jObject.has("message")) {
                                result.message = jObject.getString("message");
                            }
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

    public static ServerResult denyOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://work.server.example/denyOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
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

    public static ServerResult cancelPreOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://work.server.example/cancelPreOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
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

    public static ServerResult denyPreOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://work.server.example/denyPreOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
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

    public static ServerResult confirmPreOrder(Order order) {
        ServerResult result = new ServerResult();
        HttpClient httpclient = new DefaultHttpClient();
        Utils.createHttpParams(httpclient.getParams());
        HttpPost httppost = new HttpPost("http://work.server.example/confirmPreOrder");
        httppost.setHeader("Accept", "application/json");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            makeRequestBase(nameValuePairs);
            nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
            nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
            nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
            UrlEncodedFormEntity temp = new UrlEncodedFormEntity(
                    nameValuePairs, HTTP.UTF_8);
            httppost.setEntity(temp);
            HttpResponse response = httpclient.execute(httppost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String ret = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
                if (ret != null && ret.trim().length() > 0) {
                    JSONObject jObject = new JSONObject(ret);
                    if (jObject.has("error")) {
                        int errorCode = jObject.getInt("error");
                        if (errorCode != 0) {
                            if (errorCode == 501) {
                                ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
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
}
