package com.selvevia.android.callmed.util;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.FeeDetail;
import com.selvevia.android.callmed.bean.Income;
import com.selvevia.android.callmed.bean.LogisticsOrder;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.bean.ServerResult;
import com.selvevia.android.callmed.bean.ShareCarOrder;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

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
	
	/**
	 * 获取司机账户日志   
	 * @param page
	 * @return
	 */
	public static ServerResult listDAccountLog1( int page) {
		ServerResult result = new ServerResult();
		
		HttpClient httpclient = new DefaultHttpClient();

	    Utils.createHttpParams(httpclient.getParams());
	    String request = "http://api.server.example/listDAccountLog";
	    HttpPost httppost = new HttpPost(request);
	    httppost.setHeader("Accept","application/json");
		

	    try {
	        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        
	        nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
	        nameValuePairs.add(new BasicNameValuePair("accountId", CallMeDApplication.base.accountId));
            
            
	        nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page)));
            nameValuePairs.add(new BasicNameValuePair("pageSize", Integer.toString(10)));

	        UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
	        httppost.setEntity(temp);
	    	

            HttpResponse response = httpclient.execute(httppost);
            
            
            if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ){
            	
	            String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
	            
	            if( ret == null || ret.trim().length() <= 0 ){
	            	result.message = tip;
	            	return result;
	            }
	            
	            JSONObject jObject = new JSONObject(ret);
	               
	            
	            if(jObject.has("error")) {              
		    		 int errorCode = jObject.getInt("error");
		        	 
		        	 switch (errorCode){
		        	 case 0:
		        		 {
		        			 if( jObject.has("rows")) {
	        					
	        					JSONArray orders = jObject.getJSONArray("rows");
	        					
	        					if( orders.length() > 0 ){
	        						
	        						ArrayList<Income> incomes = new ArrayList<Income>();
	        						
	        						for( int i = 0; i < orders.length(); i++ ){
	
	        							JSONObject object = orders.getJSONObject(i);

	        							Income income = new Income();

	        							if( object.has("description")) {
	        								income.type = object.getString("description");
	        							}	

	        							if( object.has("createDate") ){
	        								income.dateDesc = object.getString("createDate");
	        							}

	        							if( object.has("incomeCmoney")) {
	        								income.fee = object.getString("incomeCmoney");
	        							}
		        						
	        							incomes.add(income);
	        						}
	        						
	        						result.entity = incomes;
	        					}
	        				}
		        			
		        		 }
		        		 
		        		 break;
		        		 
		        	 
	        	 case 501:
					// token expired: refresh it and ask the caller to request again
					ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
					if( tt.status == 1 ){
						result.status = 2;
						return result;
					}
					break;
					
				default:  {
					result.status = 0;
					if( jObject.has("message")) {
						
						result.message = jObject.getString("message");	
					}
					return result;
				}
					
					
		        	 }
	            }
	            result.status = 1;
	            	               
            }else{
            	result.message = tip;
            }
        }catch (Exception e) {
	         e.printStackTrace();
	       	  result.message = tip;
	    }
	    
		    return result;
	}
	
	/**
	   * 查询我的共享车
	   * @param page
	   * @param pageSize
	   * @return
	   */
	 public static ServerResult myShareCarOrders(int page, int pageSize) {
		    ServerResult result = new ServerResult();
		    
		    HttpClient httpclient = new DefaultHttpClient();

		    Utils.createHttpParams(httpclient.getParams());
		    String request = "http://api.server.example/listOrder";
		    HttpPost httppost = new HttpPost(request);
		    httppost.setHeader("Accept","application/json");
		    
		    try {
		        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		        nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
		        
		        nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
		        nameValuePairs.add(new BasicNameValuePair("type", "2"));
		        nameValuePairs.add(new BasicNameValuePair("latest", "3"));
		        nameValuePairs.add(new BasicNameValuePair("state", "20"));
		        nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
		        
		        nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page)));
		        nameValuePairs.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
		        

		        UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
		        httppost.setEntity(temp);
		    	

	            HttpResponse response = httpclient.execute(httppost);
	            
	            if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ){
					
	                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");

	                if( ret == null || ret.trim().length() <= 0 ){
						result.message = tip;
						return result;
					}

	                JSONObject jObject = new JSONObject(ret);
	                   
	                
	                if(jObject.has("error")) {
	            		int errorCode = jObject.getInt("error");
			        	 
			        	 switch (errorCode){
			        	 case 0:
			        		 {
			        			 if( jObject.has("rows")) {
		        					
		        					JSONArray orders = jObject.getJSONArray("rows");

		        					
		        					if( orders.length() > 0 ){
		        						
		        						ArrayList<Order> ordersT = new ArrayList<Order>();
		        						
		        						for( int i = 0; i < orders.length(); i++ ){

		        							JSONObject object = orders.getJSONObject(i);

		        							ShareCarOrder order = new ShareCarOrder();
		        							order.type = 2;
		        							
		        							
		        							if( object.has("lineDesc")) {
		        								order.line.desc = object.getString("lineDesc");
		        							}
		        							
		        							if( object.has("lineDesc")) {
		        								order.line.desc = object.getString("lineDesc");
		        							}
		        							
		        							if( object.has("lineDis")) {
		        								order.line.distance = object.getString("lineDis");
		        							}
		        							
		        							if( object.has("appoint")) {
		        								order.appoint = object.getBoolean("appoint");
		        								if( order.appoint && object.has("appointDate") ){
		        									order.appointDate = object.getString("appointDate");
		        								}
		        							}
		        							
		        							if( object.has("description")) {
		        								order.desc = object.getString("description");
		        							}
		        							
		        							if( object.has("orderPerson")) {
		        								order.orderPerson = object.getInt("orderPerson");
		        							}
		        							
		        							if( object.has("lineName")) {
		        								order.line.name = object.getString("lineName");
		        							}
		        							
		        							if( object.has("lineId")) {
		        								order.line.id = object.getString("lineId");
		        							}	
		        							
		        							if( object.has("id")) {
		        								order.orderId = object.getString("id");
		        							}
		        							
		        							if( object.has("mPhoneNo")) {
		        								order.customer.mPhoneNo = object.getString("mPhoneNo");
		        							}
		        							
		        							if( object.has("mRealName")) {
		        								order.customer.realName = object.getString("mRealName");
		        							}
		        							
		        							if( object.has("slocation")) {
		        								order.sLocation = object.getString("slocation");
		        							}
		        							
		        							if( object.has("elocation")) {
		        								order.eLocation = object.getString("elocation");
		        							}
		        							
		        							if( object.has("elatitude")) {
		        								order.eLatitude = object.getDouble("elatitude");
		        							}
		        							
		        							if( object.has("slatitude")) {
		        								order.sLatitude = object.getDouble("slatitude");
		        							}
		        							
		        							if( object.has("elongitude")) {
		        								order.eLongitude = object.getDouble("elongitude");
		        							}
		        							
		        							if( object.has("slongitude")) {
		        								order.sLongitude = object.getDouble("slongitude");
		        							}
		        							
		        							if( object.has("actFee")) {
		        								order.fee.totalFee = object.getString("actFee");
		        							}
		        							
		        							if( object.has("state")) {
		        								order.state = object.getInt("state");
		        							}
		        							
		        							if( object.has("otherFee") ){
		        								FeeDetail detail = new FeeDetail();
			        							detail.feeType = 10;
			        							detail.fee = object.getString("otherFee");
			        							order.fee.details.add(detail);
		        								
		        							}
		        							
		        							

		        							ordersT.add(order);
				        					
		        						}
		        						
		        						
		        						result.entity = ordersT;
		        					}
		        				}
			        			
			        		 }
			        		 
			        		 break;
			        		 
			        	 
		        	 case 501:
						// token expired: refresh it and ask the caller to request again
						ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
						if( tt.status == 1 ){
							result.status = 2;
							return result;
						}
						break;
						
					default:  {
						result.status = 0;
						if( jObject.has("message")) {
							
							result.message = jObject.getString("message");	
						}
						return result;
					}
						
						
			        	 }
		            }
		            result.status = 1;
		        }else{
		        	result.message = tip;
		        }
		       }catch (HttpHostConnectException ex) {
		    	   ex.printStackTrace();
		    	   result.message = tip;
	        }
	        catch (ClientProtocolException cpe)
	        {
	        	   cpe.printStackTrace();
	        	   result.message = cpe.getMessage();
	        }
	        catch(UnknownHostException u)  // DNS 解析失败
	        {
	        	   u.printStackTrace();
	        	   result.message = tip;
	        }
	        catch(SocketTimeoutException e)  //处理服务器没响应或者没开问题 //读取超时
	        {
	        	   e.printStackTrace();
	        	   result.message = tip;
	        }
	        catch(JSONException je){
	        	je.printStackTrace();
	        	result.message = je.getMessage();
	    	}
	        catch (ConnectTimeoutException cte)  //连接服务器超时
	        {
	        	 cte.printStackTrace();
	        	 result.message = tip;
	        }
	        catch (SocketException e)
	        {
	        	e.printStackTrace();
	        	result.message = tip;
	        }
	        catch (IOException ioex)  //断网后的错误处理
	        {
	        	ioex.printStackTrace();
	        	result.message = tip;
	        } 
		    return result;
	}	
		
		// 查询我的货运订单
		public static ServerResult myVarOrders(int page, int pageSize) {
			ServerResult result = new ServerResult();
			
			HttpClient httpclient = new DefaultHttpClient();

		    Utils.createHttpParams(httpclient.getParams());
		    String request = "http://api.server.example/listOrder";
		    HttpPost httppost = new HttpPost(request);
		    httppost.setHeader("Accept","application/json");
			
			
			try {
		        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		        nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
		        
		        nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
		        nameValuePairs.add(new BasicNameValuePair("type", "3"));
		        nameValuePairs.add(new BasicNameValuePair("state", "20"));
		        nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
		        
		        nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page)));
		        nameValuePairs.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
		        
		        

		        UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
		        httppost.setEntity(temp);
		    	
		        
	            HttpResponse response = httpclient.execute(httppost);
	            
	            if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ){
	            	
		                String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
		                
		                if( ret == null || ret.trim().length() <= 0 ){
		            		result.message = tip;
		            		return result;
		            	}
		                
                JSONObject jObject = new JSONObject(ret);
                   
                
                if(jObject.has("error")) {
                		int errorCode = jObject.getInt("error");
		        	 
		        	 switch (errorCode){
		        	 case 0:
		        		 {
		        			 if( jObject.has("rows")) {
	        					
	        					JSONArray orders = jObject.getJSONArray("rows");
	        					
	        					if( orders.length() > 0 ){
	        						
	        						ArrayList<LogisticsOrder> ordersT = new ArrayList<LogisticsOrder>();
	        						
	        						for( int i = 0; i < orders.length(); i++ ){

	        							JSONObject object = orders.getJSONObject(i);

	        							LogisticsOrder order = new LogisticsOrder();
	        							order.type = 3;
	        							

	        							if( object.has("appoint")) {
	        								order.appoint = object.getBoolean("appoint");
	        								if( order.appoint && object.has("appointDate")) {
	        									order.appointDate = object.getString("appointDate");
	        								}
	        							}

	        							if( object.has("id")) {
	        								order.orderId = object.getString("id");
	        							}

	        							if( object.has("mPhoneNo")) {
	        								order.customer.mPhoneNo = object.getString("mPhoneNo");
	        							}

	        							if( object.has("mRealName")) {
	        								order.customer.realName = object.getString("mRealName");
	        							}

	        							if( object.has("slocation")) {
	        								order.sLocation = object.getString("slocation");
	        							}

	        							if( object.has("elocation")) {
	        								order.eLocation = object.getString("elocation");
	        							}

	        							if( object.has("actFee")) {
	        								order.fee.totalFee = object.getString("actFee");
	        							}
	        							if( object.has("elatitude")) {
	        								order.eLatitude = object.getDouble("elatitude");
	        							}

	        							if( object.has("slatitude")) {
	        								order.sLatitude = object.getDouble("slatitude");
	        							}

	        							if( object.has("elongitude")) {
	        								order.eLongitude = object.getDouble("elongitude");
	        							}

	        							if( object.has("slongitude")) {
	        								order.sLongitude = object.getDouble("slongitude");
	        							}

	        							if( object.has("chartered")) {
	        								order.chartered = object.getBoolean("chartered");
	        							}

	        							if( object.has("receiver")) {
	        								order.receiver = object.getString("receiver");
	        							}

	        							if( object.has("receiverPhone")) {
	        								order.receiverPhone = object.getString("receiverPhone");
	        							}

	        							if( object.has("receiverFixed")) {
	        								order.receiverFixed = object.getString("receiverFixed");
	        							}

	        							if( object.has("goodsName")) {
	        								order.goodsName = object.getString("goodsName");
	        							}

	        							if( object.has("goodsInfo")) {
	        								order.goodsInfo = object.getString("goodsInfo");
	        							}

	        							if( object.has("goodsWeight")) {
	        								order.goodsWeight = object.getString("goodsWeight");
	        							}

	        							if( object.has("goodsNum")) {
	        								order.goodsNum = object.getInt("goodsNum");
	        							}

	        							if( object.has("goodsScale")) {
	        								JSONArray scales = object.getJSONArray("goodsScale");
	        								if( scales != null && scales.length() == 3 ){
	        									order.goodsScale = new double[3];


	        									for( int m = 0; m < scales.length(); m++ ){
	        										order.goodsScale[m] = scales.getDouble(m);
	        									}
	        								}

	        							}


	        							if( object.has("state")) {
	        								order.state = object.getInt("state");
	        							}

	
	        							ordersT.add(order);

	        						}
	        						
	        						result.entity = ordersT;
	        				
	        					}
	        				}
		        		 }
		        		 
		        		 break;
		        		 
		        	 
	        	 case 501:
					// token expired: refresh it and ask the caller to request again
					ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
					if( tt.status == 1 ){
						result.status = 2;
						return result;
					}
					break;
					
				default:  {
					result.status = 0;
					if( jObject.has("message")) {
						
						result.message = jObject.getString("message");	
					}
					return result;
				}
					
					
		        	 }
	            }
	            result.status = 1;
	            
	            
	           }else{
	         	   result.message = tip;
	            }
	           		       }catch (HttpHostConnectException ex) {
				    	   ex.printStackTrace();
				    	   result.message = tip;
			        }
			        catch (ClientProtocolException cpe)
			        {
			        	   cpe.printStackTrace();
			        	   result.message = cpe.getMessage();
			        }
			        catch(UnknownHostException u)  // DNS 解析失败
			        {
			        	   u.printStackTrace();
			        	   result.message = tip;
			        }
			        catch(SocketTimeoutException e)  //处理服务器没响应或者没开问题 //读取超时
			        {
			        	   e.printStackTrace();
			        	   result.message = tip;
			        }
			        catch(JSONException je){
			        	je.printStackTrace();
			        	result.message = je.getMessage();
			    	}
			        catch (ConnectTimeoutException cte)  //连接服务器超时
			        {
			        	 cte.printStackTrace();
			        	 result.message = tip;
			        }
			        catch (SocketException e)
			        {
			        	e.printStackTrace();
			        	result.message = tip;
			        }
			        catch (IOException ioex)  //断网后的错误处理
			        {
			        	ioex.printStackTrace();
			        	result.message = tip;
			        } 
			   
				    return result;
		}
		
		
		
		// 查询进行中的订单
		public static ServerResult runningOrders(int page, int pageSize, String type) {
			ServerResult result = new ServerResult();

			HttpClient httpclient = new DefaultHttpClient();

			Utils.createHttpParams(httpclient.getParams());
			String request = "http://api.server.example/listOrder";
			HttpPost httppost = new HttpPost(request);
			httppost.setHeader("Accept","application/json");

			try {
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("token", CallMeDApplication.base.token));
				nameValuePairs.add(new BasicNameValuePair("orderBy", "desc"));
				nameValuePairs.add(new BasicNameValuePair("type", type));
				nameValuePairs.add(new BasicNameValuePair("state", "5"));
				nameValuePairs.add(new BasicNameValuePair("driverId", Long.toString(CallMeDApplication.base.id)));
				
				nameValuePairs.add(new BasicNameValuePair("page", Integer.toString(page)));
				nameValuePairs.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
				
				
				UrlEncodedFormEntity temp = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
				httppost.setEntity(temp);
				HttpResponse response = httpclient.execute(httppost);
				if( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ) {
					
					String ret = EntityUtils.toString(response.getEntity(), "UTF-8");
					
					if( ret == null || ret.trim().length() <= 0 ){
						result.message = tip;
						return result;
					}
					
					JSONObject jObject = new JSONObject(ret);

					if(jObject.has("error")) {
						int errorCode = jObject.getInt("error");

						switch (errorCode){
						case 0:
						{
						 if( jObject.has("rows")) {

							JSONArray orders = jObject.getJSONArray("rows");

							if( orders.length() > 0 ){

								ArrayList<Order> ordersT = new ArrayList<Order>();

								for( int i = 0; i < orders.length(); i++ ){

									JSONObject object = orders.getJSONObject(i);
									Order order = new Order();
									
									if( object.has("appoint")) {
										order.appoint = object.getBoolean("appoint");
									}
									
									if(order.appoint && object.has("appointDate")) {
										order.appointDate = object.getString("appointDate");
									}
									
									if( object.has("slocation")) {
										order.sLocation = object.getString("slocation");
									}
									
									if( object.has("elocation")) {
										order.eLocation = object.getString("elocation");
									}
									
									if( object.has("elatitude")) {
										order.eLatitude = object.getDouble("elatitude");
									}
									
									if( object.has("slatitude")) {
										order.sLatitude = object.getDouble("slatitude");
									}
									
									if( object.has("elongitude")) {
										order.eLongitude = object.getDouble("elongitude");
									}
									
									if( object.has("slongitude")) {
										order.sLongitude = object.getDouble("slongitude");
									}
									
									if( object.has("distance")) {
										order.distance = object.getInt("distance");
									}
									
									if( object.has("actFee")) {
										order.fee.totalFee = object.getString("actFee");
									}
									
									if( object.has("fee")) {
										order.fee.fee = object.getString("fee");
									}
									
									if( object.has("mPhoneNo")) {
										order.customer.mPhoneNo = object.getString("mPhoneNo");
									}
									
									if( object.has("mRealName")) {
										order.customer.realName = object.getString("mRealName");
									}
									
									if( object.has("createDate")) {
										order.createDate = object.getString("createDate");
									}
									
									if( object.has("id")) {
										order.orderId = object.getString("id");
									}
									
									if( object.has("state")) {
										order.state = object.getInt("state");
									}
									
									ordersT.add(order);
								}

								result.entity = ordersT;
							}
						 }
						}
		        		 break;
		        	 case 501:
						// token expired: refresh it and ask the caller to request again
						ServerResult tt = dRefreshToken(CallMeDApplication.base.phone, CallMeDApplication.base.passwd);
						if( tt.status == 1 ){
							result.status = 2;
							return result;
						}
						break;
						
					default:  {
						result.status = 0;
						if( jObject.has("message")) {
							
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

			}catch (HttpHostConnectException ex) {
				ex.printStackTrace();
				result.message = tip;
			}
			catch (ClientProtocolException cpe)
			{
				cpe.printStackTrace();
				result.message = cpe.getMessage();
			}
			catch(UnknownHostException u)  // DNS 解析失败
			{
				u.printStackTrace();
				result.message = tip;
			}
			catch(SocketTimeoutException e)  //处理服务器没响应或者没开问题 //读取超时
			{
				e.printStackTrace();
				result.message = tip;
			}
			catch(JSONException je){
				je.printStackTrace();
				result.message = je.getMessage();
			}
			catch (ConnectTimeoutException cte)  //连接服务器超时
			{
				cte.printStackTrace();
				result.message = tip;
			}
			catch (SocketException e)
			{
				e.printStackTrace();
				result.message = tip;
			}
			catch (IOException ioex)  //断网后的错误处理
			{
				ioex.printStackTrace();
				result.message = tip;
			} 

			return result;
		}

}
