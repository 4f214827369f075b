/*
 * Login screen. On creation, a worker thread fetches the server version. An empty reply shows a
 * toast and ends the process after 1.5 s. A version that differs from the local one shows an
 * update dialog and ends the process when that thread's loop stops. A matching version posts
 * message 1 or 2 to the main-thread handler, chosen by the FirstOpen preference. Message 1 shows a
 * user agreement dialog whose accept button also enables login; message 2 enables login directly.
 * A login runs a SOAP call on another thread and opens MainUserPanel when it succeeds.
 */
package pyt.phone.pytmobileoffice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import comm.PytUpdateApk;
import comm.PytUpdateService;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

//登录界面
public class MainActivity extends Activity{
	/**
	 * Set on the login worker thread from the second reply property, just before MainUserPanel
	 * starts; as a static it is readable from any class in the process.
	 */
	public static String UserInfo;//返回用户信息
	TextView textViewUserName;
	TextView textViewPassword;
	SharedPreferences shared;
	SharedPreferences.Editor editor;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		context=this;
		textViewUserName=(TextView)findViewById(R.id.username_edittext);
		textViewPassword=(TextView)findViewById(R.id.password_edittext);
		// The LogInfo file holds the FirstOpen flag and the last user name that logged in.
		shared = getSharedPreferences("LogInfo", Context.MODE_PRIVATE);//LogInfo文件准备写入
		final MainActivity ctx=MainActivity.this;
		new Thread() {
			public void run() {
				String ServerVersionNum= PytUpdateService.GetServerVersionNum();//获取版本信息
				// The empty string is the failure result of GetServerVersionNum, not a real
				// version.
				if(ServerVersionNum.equals("")){
					ctx.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ctx, "网络初始化失败，请检查网络连接后重试", Toast.LENGTH_SHORT).show();
						}
					});
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					android.os.Process.killProcess(android.os.Process.myPid());
				}else{
					// The server text is compared with the local version number turned into text;
					// for example, "12" matches a local version of 12, while "12.0" does not.
					if(ServerVersionNum.equals(Integer.toString(PytUpdateApk.getLocalVersion(ctx)))){
						// The editor is assigned only here, before either message is posted, so
						// its later uses in showDialog and UserLogin depend on this branch having
						// run.
						editor = shared.edit();
						if(shared.getBoolean("FirstOpen", true)){
							handler.sendMessage(handler.obtainMessage(1));
						} else{
							handler.sendMessage(handler.obtainMessage(2));
						}
					}else{
						// prepare gives this worker thread a message loop so the update dialog can
						// be built off the main thread. loop() blocks until that looper quits, and
						// only then is the process ended.
						Looper.prepare();
						PytUpdateApk update=new PytUpdateApk(ctx);
						update.showUpdateDialog();
						Looper.loop();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			}
		}.start();

	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views: 1 shows the agreement, 2 enables login.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				showDialog();
			} else if (msg.what == 2) {
				RegisterLoginButtonEvent();		//注册登录按钮事件
			}

		}
	};

	/**
	 * The dialog cannot be cancelled, so the user must either accept, which saves FirstOpen=false
	 * and enables login, or press return, which ends the process.
	 */
	private void showDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.dialog_user_agreement, null);
			builder.setView(view);
			TextView agree_but = (TextView) view.findViewById(R.id.but_ok);
			TextView back_but = (TextView) view.findViewById(R.id.but_return);
			TextView agreement = (TextView) view.findViewById(R.id.text);
			builder.setCancelable(false);
			builder.create();
			final AlertDialog dialog = builder.show();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			// The dialog takes the full screen width and 80% of the height; for example, a
			// 2000-pixel-tall screen gives 1600.
			double h = height * 0.8;
			dialog.getWindow().setLayout(width, (int) h);
			dialog.getWindow().getDecorView().setBackground(null);
			agree_but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// commit writes synchronously, so the agreement is skipped on the next launch
					// even if the process dies soon after.
					editor.putBoolean("FirstOpen", false);
					editor.commit();
					RegisterLoginButtonEvent();
					dialog.dismiss();
				}
			});
			back_but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//结束进程
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			agreement.setMovementMethod(new ScrollingMovementMethod());
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	/*登录服务请求*/
	public void UserLogin() {
		// Fields are checked after trimming, so input made only of spaces is rejected, but the
		// request below sends the untrimmed text.
		if (TextUtils.isEmpty(((EditText) findViewById(R.id.username_edittext)).getText().toString().trim())) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();

		} else if (TextUtils.isEmpty(((EditText) findViewById(R.id.password_edittext)).getText().toString().trim())) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			findViewById(R.id.progress_login).setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					//请求参数
					final String uri = "http://tempuri.org/";//命名空间
					final String methodName = "UserLogin";//指定调用的方法名称
					final SoapObject request = new SoapObject(uri, methodName);

					final String UserName = "strUserName";//用户名
					final String PassWord = "strPassword";//密码
					final String UserInfo = "strUserInfo";//用户相关信息
					final String strMsg="strMsg";//返回信息

					// The EditText values are read on the worker thread as they stood when the
					// thread ran.
					request.addProperty(UserName, ((EditText) findViewById(R.id.username_edittext)).getText().toString());
					request.addProperty(PassWord, ((EditText) findViewById(R.id.password_edittext)).getText().toString());
					request.addProperty(UserInfo,"");
					request.addProperty(strMsg,"");

					//生成调用WebService方法的SOAP请求信息
					final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					envelope.bodyOut = request;
					// 设置是否调用的是.Net开发的WebService
					envelope.dotNet = true;

					//生成需要调用WebService的路径
					String strURI = "http://login-server.example:8066/MyWebService/LWebService.asmx?WSDL";
					HttpTransportSE transportSE = new HttpTransportSE(strURI);

					try {
						//调用WebService
						transportSE.call(null, envelope);
					} catch (final Exception e) {
						//更新UI
						final ProgressBar progress_login = findViewById(R.id.progress_login);
						// The failure path posts its UI changes to the progress bar's thread and
						// returns, so nothing below runs.
						progress_login.post(new Runnable() {
							@Override
							public void run() {
								progress_login.setVisibility(View.GONE);
								Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
								findViewById(R.id.imageViewLoginProgress).setVisibility(View.INVISIBLE);
							}
						});
						return;
					}

					// Property 0 of the reply is the login result as text, and property 1 is the
					// user information.
					final SoapObject object = (SoapObject) envelope.bodyIn;
					String result = object.getProperty(0).toString();
					//测试用，用于记录登录状态
					Log.e("test", result);
					// parseBoolean is true only for "true", ignoring case; any other text is
					// handled as a wrong user name or password.
					if (Boolean.parseBoolean(result)) {
						//更新UI
						final ProgressBar progress_login = findViewById(R.id.progress_login);
						progress_login.post(new Runnable() {
							@Override
							public void run() {
								progress_login.setVisibility(View.GONE);
							}
						});
						MainActivity.UserInfo = object.getProperty(1).toString();
						//登录成功，启动主页面
						Intent intent = new Intent(MainActivity.this, MainUserPanel.class);

						// textViewUserName is the same username_edittext view, so the name the
						// user typed is saved and prefilled on the next launch.
						editor.putString("name",textViewUserName.getText().toString());
						editor.apply();

						startActivity(intent);
					} else {
						//更新UI
						final ProgressBar progress_login = findViewById(R.id.progress_login);
						progress_login.post(new Runnable() {
							public void run() {
								progress_login.setVisibility(View.GONE);
								Toast.makeText(MainActivity.this, "用户名或密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
							}
						});
					}

				}
			}).start();
		}
	}

	/*登录按钮事件*/
	public void RegisterLoginButtonEvent() {
		// Fills the user name field with the saved name, or leaves it empty if none was saved,
		// before login becomes possible.
		String str = shared.getString("name", "");
		textViewUserName.setText(str);
		Button btnLogin=findViewById(R.id.btn_user_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserLogin();
			}
		});
	}

}
