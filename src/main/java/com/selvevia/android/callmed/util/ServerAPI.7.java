package com.selvevia.android.callmed.util;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Account;
import com.selvevia.android.callmed.bean.AppInfo;
import com.selvevia.android.callmed.bean.Referrals;
import com.selvevia.android.callmed.bean.Referrals_list;
import com.selvevia.android.callmed.bean.ServerResult;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpResponse;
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

	public static final String tip = CallMeDApplication.getApp().getString(
			R.string.check_network_toast);

	public static ServerResult dAccount() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost("http://api.ridehail.example/dAccount");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("driverId", Long
					.toString(CallMeDApplication.base.id)));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0: {
							if (jObject.has("data")) {
								jObject = jObject.getJSONObject("data");
								Account account = new Account();
								if (jObject.has("details")) {
									JSONArray details = jObject
											.getJSONArray("details");
									if (details.length() > 0) {
										for (int i = 0; i < details.length(); i++) {
											JSONObject detail = details
													.getJSONObject(i);
											int type = detail.getInt("type");
											switch (type) {
											case 1:
												account.vipCarTotalNumber = detail
														.getString("totalNum");
												account.vipCarTotalTotalFee = detail
														.getString("totalFee");
												break;
											case 2:
												account.shareCarTotalNumber = detail
														.getString("totalNum");
												account.shareCarTotalTotalFee = detail
														.getString("totalFee");
												break;
											case 3:
												account.varTotalNumber = detail
														.getString("totalNum");
												account.varTotalTotalFee = detail
														.getString("totalFee");
												break;
											case 4:
												account.busTotalNumber = detail
														.getString("totalNum");
												account.busTotalFee = detail
														.getString("totalFee");
												break;

											default:
												break;
											}
										}
									}
								}
								if (jObject.has("cmmoney")) {
									account.cmmoney = jObject
											.getString("cmmoney");
								}
								if (jObject.has("onlineTime")) {
									account.onlineTime = jObject
											.getString("onlineTime");
								}
								if (jObject.has("level")) {
									account.level = jObject.getString("level");
								}
								if (jObject.has("rate")) {
									account.rate = jObject.getString("rate");
								}
								if (jObject.has("serviceNum")) {
									account.serviceNumber = jObject
											.getString("serviceNum");
								}
								if (jObject.has("accountId")) {
									CallMeDApplication.base.accountId = jObject
											.getString("accountId");
								}
								if (jObject.has("distance")) {
									account.distance = jObject.getString("distance");
								}
								result.entity = account;
							}
						}
							break;

						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								if (jObject.has("message")) {
									result.message = jObject
											.getString("message");
								}
								return result;
							}
							// 请求失败
						}
							break;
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

	public static ServerResult listMemberShip() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost("http://api.ridehail.example/listMemberShip");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("driverId", Long
					.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("introducer",
					CallMeDApplication.base.phone));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0: {
							Referrals referrals = new Referrals();
							if (jObject.has("total")) {
								referrals.total = jObject.getInt("total");
							}
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Referrals_list> orderList = new ArrayList<Referrals_list>();
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders.getJSONObject(i);
										Referrals_list referrals_list = new Referrals_list();
										if (object.has("realName")) {
											referrals_list.realName = object.getString("realName");
										}
										if (object.has("phoneNo")) {
											referrals_list.phoneNo = object.getString("phoneNo");
										}
										orderList.add(referrals_list);
									}
									referrals.referrals_list = orderList;
								}
							}
							result.entity = referrals;
						}

							break;

						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								if (jObject.has("message")) {
									result.message = jObject
											.getString("message");
								}
								return result;
							}
							// 请求失败
						}
							break;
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

	public static ServerResult modifyAccount(HashMap<String, String> items) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost("http://api.ridehail.example/dEdit");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long
					.toString(CallMeDApplication.base.id)));
			Set<String> keys = items.keySet();
			for (String key : keys) {
				nameValuePairs.add(new BasicNameValuePair(key, items.get(key)));
			}
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0:
							break;

						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								if (jObject.has("message")) {
									result.message = jObject
											.getString("message");
								}
								return result;
							}
							// 请求失败
						}
							break;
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

	public static ServerResult modifyAddress(int type) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost("http://api.ridehail.example/dEdit");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("id", Long
					.toString(CallMeDApplication.base.id)));
			if (type == 1) {
				nameValuePairs.add(new BasicNameValuePair("sLocation",
						CallMeDApplication.base.homeAddress));
				nameValuePairs.add(new BasicNameValuePair("sLongitude", Double
						.toString(CallMeDApplication.base.homeLongitude)));
				nameValuePairs.add(new BasicNameValuePair("sLatitude", Double
						.toString(CallMeDApplication.base.homeLatitude)));
			} else {
				nameValuePairs.add(new BasicNameValuePair("eLocation",
						CallMeDApplication.base.officeAddress));
				nameValuePairs.add(new BasicNameValuePair("eLongitude", Double
						.toString(CallMeDApplication.base.officeLongitude)));
				nameValuePairs.add(new BasicNameValuePair("eLatitude", Double
						.toString(CallMeDApplication.base.officeLatitude)));
			}

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0:
							break;

						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								if (jObject.has("message")) {
									result.message = jObject
											.getString("message");
								}
								return result;
							}
							// 请求失败
						}
							break;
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

	public static ServerResult checkUpdate() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost("http://api.ridehail.example/checkAppVersion");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("type", "2"));
			nameValuePairs.add(new BasicNameValuePair("version",
					Utils.getVerName(CallMeDApplication.app)));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0:{
							JSONObject data = jObject.getJSONObject("data");
							AppInfo info = new AppInfo();
							if (data.has("newVersion")) {
								boolean newVersion = data.getBoolean("newVersion");
								info.tooOld = newVersion ? 1 : 0;
							}
							if (data.has("version")) {
								info.version = data.getString("version");
							}
							if (data.has("description")) {
								info.description = data.getString("description");
							}
							if (data.has("url")) {
								info.url = data.getString("url");
							}
							result.entity = info;
						}
							break;
						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								result.message = jObject.getString("message");
								return result;
							}
							// 请求失败
						}
							break;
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

	public static ServerResult logout() {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();
		Utils.createHttpParams(httpclient.getParams());
		// 1.创建HttpPost
		HttpPost httppost = new HttpPost("http://api.ridehail.example/dLogout");
		httppost.setHeader("Accept", "application/json");
		try {
			// 2.设置表单参数
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");
			// 3.把表单放到post里
			httppost.setEntity(temp);
			// 4.发送post并获取响应
			HttpResponse response = httpclient.execute(httppost);
			// 5.如果服务器成功地返回响应
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						switch (errorCode) {
						case 0:
							break;
						default: {
							if (errorCode == 501) {// 更新token
								ServerResult tt = dRefreshToken(
										CallMeDApplication.base.phone,
										CallMeDApplication.base.passwd);
								if (tt.status == 1) {
									result.status = 2;
									return result;
								}
								// 更新失败
							} else {
								result.status = 0;
								result.message = jObject.getString("message");
								return result;
							}
							// 请求失败
						}
							break;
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
