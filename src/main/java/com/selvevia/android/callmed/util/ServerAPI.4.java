package com.selvevia.android.callmed.util;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Department;
import com.selvevia.android.callmed.bean.Fee;
import com.selvevia.android.callmed.bean.FeeDetail;
import com.selvevia.android.callmed.bean.Income;
import com.selvevia.android.callmed.bean.Message;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.bean.ShareCarOrder;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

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

	public static ServerResult calculateOrder(Order order) {
		ServerResult result = new ServerResult();

		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://work.callapp.example/calculateOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("sLatitude", Double
					.toString(order.sLatitude)));
			nameValuePairs.add(new BasicNameValuePair("sLogitude", Double
					.toString(order.sLongitude)));

			if (order.orderId != null) {
				nameValuePairs.add(new BasicNameValuePair("id", order.orderId));
				nameValuePairs.add(new BasicNameValuePair("type",
						Integer.toString(order.type)));
			} else {

				nameValuePairs.add(new BasicNameValuePair("type",
						Integer.toString(order.type)));
				nameValuePairs
						.add(new BasicNameValuePair("carType", Integer
								.toString(CallMeDApplication.base.driver.carType)));
				if (order.appoint) {
					nameValuePairs.add(new BasicNameValuePair("appoint",
							Boolean.toString(order.appoint)));
					nameValuePairs.add(new BasicNameValuePair("appointDate",
							order.appointDate));
				}
			}
			if (order.type != 2) {
				nameValuePairs.add(new BasicNameValuePair("distance", Integer
						.toString(order.distance)));
			}
			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");
				if (ret != null && ret.trim().length() > 0) {
					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {

							if (jObject.has("data")) {
								JSONObject data = jObject.getJSONObject("data");
								Fee fee = new Fee();
								fee.totalFee = data.getString("totalFee");
								fee.details = new ArrayList<FeeDetail>();
								if (data.has("details")) {
									JSONArray details = data.getJSONArray("details");
									for (int i = 0; i < details.length(); i++) {
										FeeDetail detail = new FeeDetail();
										JSONObject obj = details.getJSONObject(i);
										detail.description = obj.getString("description");
										detail.fee = obj.getString("fee");
										detail.feeType = obj.getInt("feeType");
										detail.id = obj.getInt("id");
										fee.details.add(detail);
									}
								}
								result.entity = fee;
							}

						} else if (errorCode == 501) {
							// token expired: refresh it and let the caller retry
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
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

	public static ServerResult listOrder(int type, int page, int pageSize) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://work.callapp.example/listOrder");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
			nameValuePairs.add(new BasicNameValuePair("type", Integer
					.toString(type)));
			nameValuePairs.add(new BasicNameValuePair("memberId", Long
					.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(pageSize)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				if (ret != null && ret.trim().length() > 0) {

					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Order> ordersT = new ArrayList<Order>();
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders
												.getJSONObject(i);
										Order order;
										if (type == 1) {
											order = new Order();
										} else if (type == 2) {
											order = new ShareCarOrder();
											if (object.has("appointDate")) {
												order.appointDate = object
														.getString("appointDate");
											}
											if (object.has("lineDesc")) {
												((ShareCarOrder) order).line.desc = object
														.getString("lineDesc");
											}
											if (object.has("lineName")) {
												((ShareCarOrder) order).line.name = object
														.getString("lineName");
											}
										} else {
											order = new Order();
										}
										if (object.has("id")) {
											order.orderId = object
													.getString("id");
										}
										if (object.has("state")) {
											order.state = object
													.getInt("state");
										}
										if (object.has("slocation")) {
											order.sLocation = object
													.getString("slocation");
										}
										if (object.has("elocation")) {
											order.eLocation = object
													.getString("elocation");
										}
										if (object.has("actFee")) {
											order.fee.totalFee = object
													.getString("actFee");
										}
										if (object.has("createDate")) {
											order.appointDate = object
													.getString("createDate");
										}
										ordersT.add(order);
									}
									result.entity = ordersT;
								}
							}
						} else if (errorCode == 501) {
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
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

	public static ServerResult listMessage(int page) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://work.callapp.example/listMessage");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("state", "1"));
			nameValuePairs.add(new BasicNameValuePair("type", "4"));
			nameValuePairs.add(new BasicNameValuePair("ownerId", Long
					.toString(CallMeDApplication.base.id)));
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(10)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				if (ret != null && ret.trim().length() > 0) {

					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Message> ordersT = new ArrayList<Message>();
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders
												.getJSONObject(i);
										Message order = new Message();
										if (object.has("id")) {
											order.id = object
													.getString("id");
										}
										if (object.has("description")) {
											order.message = object
													.getString("description");
										}
										if (object.has("title")) {
											order.title = object
													.getString("title");
										}
										if (object.has("createDate")) {
											order.createDate = object
													.getString("createDate");
										}
										if (object.has("readed")) {
											order.readed = object
													.getBoolean("readed");
										}
										ordersT.add(order);
									}
									result.entity = ordersT;
								}
							}
						} else if (errorCode == 501) {
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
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

	public static ServerResult listDepartment(int page, String name) {
		ServerResult result = new ServerResult();
		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://work.callapp.example/listDepartment");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token",
					CallMeDApplication.base.token));
			if (name != null && name.trim().length() > 0) {
				nameValuePairs.add(new BasicNameValuePair("name", name));
			}
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(20)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				if (ret != null && ret.trim().length() > 0) {

					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							List<Department> departments = new ArrayList<Department>();
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders
												.getJSONObject(i);
										Department d = new Department();
										if (object.has("id")) {
											d.id = object.getString("id");
										}
										if (object.has("name")) {
											d.name = object.getString("name");
										}
										departments.add(d);
									}
								}
							}
							result.entity = departments;
						} else if (errorCode == 501) {
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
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

	public static ServerResult listDAccountLog(int page,int type) {
		ServerResult result = new ServerResult();

		HttpClient httpclient = new DefaultHttpClient();

		Utils.createHttpParams(httpclient.getParams());
		HttpPost httppost = new HttpPost("http://work.callapp.example/listDAccountLog");
		httppost.setHeader("Accept", "application/json");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
			nameValuePairs.add(new BasicNameValuePair("ownerType", Integer
					.toString(type)));
			nameValuePairs.add(new BasicNameValuePair("accountId",
					CallMeDApplication.base.accountId));
			nameValuePairs.add(new BasicNameValuePair("page", Integer
					.toString(page)));
			nameValuePairs.add(new BasicNameValuePair("pageSize", Integer
					.toString(10)));

			UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8");

			httppost.setEntity(temp);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String ret = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				if (ret != null && ret.trim().length() > 0) {

					JSONObject jObject = new JSONObject(ret);
					if (jObject.has("error")) {
						int errorCode = jObject.getInt("error");
						if (errorCode == 0) {
							if (jObject.has("rows")) {
								JSONArray orders = jObject.getJSONArray("rows");
								if (orders.length() > 0) {
									ArrayList<Income> incomes = new ArrayList<Income>();
									for (int i = 0; i < orders.length(); i++) {
										JSONObject object = orders
												.getJSONObject(i);
										Income income = new Income();
										if (object.has("description")) {
											income.type = object
													.getString("description");
										}
										if (object.has("createDate")) {
											income.dateDesc = object
													.getString("createDate");
										}

										if (object.has("incomeCmoney")) {
											income.fee = object
													.getString("incomeCmoney");
										}

										incomes.add(income);
									}
									result.entity = incomes;
								}
							}
						} else if (errorCode == 501) {
							ServerResult tt = dRefreshToken(
									CallMeDApplication.base.phone,
									CallMeDApplication.base.passwd);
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

}
