/*
 * On each alarm broadcast this receiver runs a background sync and then re-arms its own alarm. The
 * sync runs only when a network connection is present. It first logs in by posting an
 * AES-encrypted JSON object of user and device fields, then stores the returned user_id and token.
 * Next it runs the SyncUtils upload and fetch steps and uploads each pending photo file. The alarm
 * is rescheduled every time, whether or not a sync ran, so the five-minute cycle keeps going.
 */
package com.dallezo.hmp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.sync.SyncUtils;
import com.dallezo.hmp.utils.AesCipher;
import com.dallezo.hmp.utils.AppConstants;
import com.dallezo.hmp.utils.HttpHelper;
import com.dallezo.hmp.utils.ProjectUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AlaramReceiver extends BroadcastReceiver {
	
	
	/**
	 * Makes blocking network calls, so it must run off the main thread. The single catch means any
	 * failure (encryption, HTTP, decryption, JSON) ends the whole run, so a failed login also
	 * skips sync, fetch and photo upload until the next alarm.
	 */
	public void syncWithServer(Context context)
	{
		System.out.println("Inside SyncTask===================");
		 try
		 {
			 // The values come from ProjectUtility, and "user_id" and "username" both get the user
			 // name. HashMap gives no fixed key order, which JSON does not need.
			 Map<String, String> params = new HashMap<String, String>();
			 params.put("req_id", "1");
			 params.put("user_id", ProjectUtility.getUserName(context));
   			 params.put("username", ProjectUtility.getUserName(context));
			 params.put("password",ProjectUtility.getUserPassword(context));
			 params.put("imei", ProjectUtility.getDeviceId(context));
			 params.put("app_name", ProjectUtility.getAppPackageName(context));
			 params.put("version", ProjectUtility.getAppVersionName(context));
			 

	            // build the request as a flat JSON object
	            StringBuilder postData = new StringBuilder();
	            postData.append("{");
	            // The keys are fixed literals, so only the values are escaped, through
	            // JSONObject.quote. A comma is written only when another entry follows, so two
	            // entries give {"a":"1","b":"2"}. A null value becomes the quoted text "null"
	            // through String.valueOf.
	            for (Iterator<Map.Entry<String, String>> it = params.entrySet()
	                    .iterator(); it.hasNext();) {
	                Map.Entry<String, String> param = it.next();

	                postData.append("\"" + param.getKey() + "\"");
	                postData.append(':');
	                postData.append(JSONObject.quote(String.valueOf(param.getValue())));
	                if (it.hasNext()) {
	                    postData.append(',');
	                }
	            }
	            postData.append("}");  
			  
	            String stringdata = postData.toString();
	            AesCipher aes=new AesCipher();
	            // The cipher bytes are hex-encoded so they can travel as a plain form field. The
	            // same AesCipher instance later decrypts the reply, which must come back in that
	            // form.
	            byte[] cipherText=aes.encrypt(stringdata);
	            String data = AesCipher.bytesToHex(cipherText); 
	            
	            String param = "data=" + data;
			    String url = "http://203.0.113.10/mcms/new_api/device_communication_controller.php";
			    String response = HttpHelper.sendPostRequest(param, url);
			    String finalResult = new String(aes.decrypt(response));
			    Log.d("LoginActivity", "response received");
			    
			    // Only a response that passes isValidResponse and has status "success" goes on.
			    // Any other reply ends this run without syncing.
			    if(ProjectUtility.isValidResponse(finalResult))
			    {
			    
				    JSONObject jsonObject = new JSONObject(finalResult);
				    String status = jsonObject.getString("status");
				    
				    if(status.equals("success"))
				    {
				    	// commit() writes synchronously, so the new user_id and token are stored
				    	// before the sync steps below start.
				    	SharedPreferences userSettings = context.getSharedPreferences("hmp", Context.MODE_PRIVATE);
					    JSONObject linkedcc = jsonObject.getJSONObject("data");
					    SharedPreferences.Editor editor = userSettings.edit();
						editor.putString("user_id", linkedcc.getString("user_id"));
						editor.putString("token", linkedcc.getString("token"));
						editor.commit();
						
				    	// The pending photo list is read before upload and fetch run, and the
				    	// store is closed at once.
				    	ChildDataStore childDataStore=new ChildDataStore(context);
				    	ArrayList<String> imageSync=childDataStore.getPhotoToUpload();
						childDataStore.close();
						
						// upload data to the server
						SyncUtils.executeSyncProcess(context);
						
						// fetch data from the server
						SyncUtils.executeFetchProcess(context);
						
						Log.v("", imageSync+"");
						
						// Each name is resolved under AppConstants.photosDirectory. A missing file
						// is logged and skipped, so it does not stop the remaining uploads.
						for (int j = 0; j < imageSync.size(); j++) {
							
							String imagesPath=AppConstants.photosDirectory+File.separator+imageSync.get(j);
							
							File file = new File(imagesPath);
						
							 if(file.exists())
				         		{
				         			
							SyncUtils
									.uploadFile(
											"http://203.0.113.10/sbpm/public/photos/upload.php",
											imagesPath,
											imageSync.get(j),context);
				         			
				            	} else
				                    {
				                    	
				                    	Log.d("Sync Adapter", "Upload Photos-------->"+imagesPath+"Not Found");
				                    
				                    }
						}
						
						
				    }
			    
			    }
			    
		 }catch (Exception e) {
			 e.printStackTrace();
		}	
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		System.out.println("working alaram at "+ProjectUtility.getCurrentTimestamp());
		
		
				// Connectivity gates only the sync; the alarm below is re-armed either way.
				if(ProjectUtility.isInternetConnected(context))
				{
				    // Network calls may not run on the main thread: the sync runs on its own thread.
				    final PendingResult pendingResult = goAsync();
				    // finish() is called only after syncWithServer returns, which keeps the
				    // broadcast alive for the whole sync.
				    new Thread(() -> { syncWithServer(context); pendingResult.finish(); }).start();
				}
		
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent receiverIntent = new Intent(context, AlaramReceiver.class);
				// FLAG_CANCEL_CURRENT with request code 0 replaces any earlier PendingIntent for
				// this receiver. The new alarm therefore supersedes the old one instead of adding
				// a second.
				PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				
				// schedule the next run five minutes from now, repeating every five minutes
				 Calendar calendar = Calendar.getInstance();
			       calendar.add(Calendar.MINUTE, 5);
			       
			       // RTC_WAKEUP can wake the device, and the inexact timing lets the system batch
			       // alarms. 300000 ms is five minutes.
			       alarmManager.setInexactRepeating(
			    	         AlarmManager.RTC_WAKEUP,
			    	         calendar.getTimeInMillis(),
			    	         300000L,
			    	         alarmIntent);
		
	}
	    
}
