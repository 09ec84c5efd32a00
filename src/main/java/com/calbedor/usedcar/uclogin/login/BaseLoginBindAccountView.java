/*
 * Account-and-password login form built as a FrameLayout. It inflates its layout into itself,
 * sends the clicks of all its controls through one onClick switch, and tracks whether the name and
 * password fields are non-empty so the login button is enabled only when both are. All real work
 * goes to a required LoginViewCallback, which receives back navigation, code refresh, forgotten
 * password, phone contact and the trimmed login input. The host can switch the form into
 * verification mode and then supply the code image, after which the login call also carries the
 * typed code.
 */
package com.calbedor.usedcar.uclogin.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.util.BitmapUtils;

public class BaseLoginBindAccountView extends FrameLayout implements View.OnClickListener{
	private TitleBar titleBar;
	private LinearLayout contactUsLayout;
	private FrameLayout clearUserNameLayout, clearPasswordLayout;
	private EditText userNameEdit, passwordEdit, verificationCodeEdit;
	private TextView forgetPasswordText;
	private Button loginButton;
	private RelativeLayout verificationLayout;
	private ImageView verificationCodeImage,refreshCodeImage;
	private Context hostContext;
	
	/**
	 * These flags change only in the two text watchers, and updateLoginButton enables the button
	 * exactly when both are true.
	 */
	private boolean hasUserName = false;
	private boolean hasPassword = false;
	
	private final LoginViewCallback callback;

	public BaseLoginBindAccountView(Context context,LoginViewCallback callback) {
		this(context,null,callback);
	}

	public BaseLoginBindAccountView(Context context,AttributeSet attrs,LoginViewCallback callback) {
		super(context,attrs);
		this.callback = callback;
		this.hostContext = context;
		
		// Checked before any view is built because every click and the back action dispatch
		// straight to the callback; a null callback makes construction fail at once.
		if(this.callback==null){
			throw new RuntimeException("You must initialize a Callback!");
		}
		
		// The order matters: setupTitle and bindListeners dereference the views that initViews
		// looks up, so running either one first would throw a NullPointerException.
		initViews();
		
		setupTitle();
		
		bindListeners();
	}

	private void initViews(){
		// Inflating with this as the root attaches the layout's views directly under this
		// FrameLayout, which is the tree the findViewById calls below search.
		LayoutInflater.from(hostContext).inflate(R.layout.fragment_ordinary_login, this);
		
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		userNameEdit = (EditText) findViewById(R.id.et_user_name);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		verificationCodeEdit = (EditText) findViewById(R.id.et_verification_code);
		loginButton = (Button) findViewById(R.id.button_login);
		forgetPasswordText = (TextView) findViewById(R.id.text_forget_password);
		verificationLayout = (RelativeLayout) findViewById(R.id.layout_verification_code);
		verificationCodeImage = (ImageView) findViewById(R.id.image_verification_code);
		refreshCodeImage = (ImageView) findViewById(R.id.image_verification_code_refresh);
		clearUserNameLayout = (FrameLayout) findViewById(R.id.layout_clear1);
		clearPasswordLayout = (FrameLayout) findViewById(R.id.layout_clear2);
		contactUsLayout = (LinearLayout) findViewById(R.id.layout_contact_us);
	}
	
	private void setupTitle(){
		titleBar.setTitleText("账号密码登录");
		// The code row starts hidden, and only showVerificationMode reveals it.
		verificationLayout.setVisibility(View.GONE);
	}
	
	public void setTitleAndHint(String title,String hint){
		titleBar.setTitleText(title);
		userNameEdit.setHint(hint);
	}
	
	private void bindListeners(){
		refreshCodeImage.setOnClickListener(this);
		contactUsLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		clearUserNameLayout.setOnClickListener(this);
		clearPasswordLayout.setOnClickListener(this);
		// Back uses its own listener rather than the shared onClick switch.
		titleBar.setBackOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.goBack();
			}
		});

		userNameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onUserNameChanged(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});

		passwordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onPasswordChanged(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	private void onUserNameChanged(CharSequence s) {
		// TextUtils.isEmpty treats null and zero length as empty, so whitespace-only input still
		// counts as present here even though submitLogin later trims it away.
		hasUserName = !TextUtils.isEmpty(s);

		clearUserNameLayout.setVisibility(hasUserName?View.VISIBLE:View.GONE);
		
		updateLoginButton();
	}

	private void onPasswordChanged(CharSequence s) {
		hasPassword = !TextUtils.isEmpty(s);

		clearPasswordLayout.setVisibility(hasPassword?View.VISIBLE:View.GONE);
		
		updateLoginButton();
	}

	private void updateLoginButton() {
		boolean isEnabled = hasUserName && hasPassword;
		loginButton.setEnabled(isEnabled);
	}

	private void submitLogin() {
		// Name and password are trimmed, so input of "  " becomes an empty string. The code field
		// is read even while its row is hidden, so the callback always receives three strings.
		String userName = userNameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String code = verificationCodeEdit.getText().toString().trim();

		callback.login(userName, password, code);
	}

	public void showVerificationMode(){
		loginButton.setText("验证并登录");
		verificationLayout.setVisibility(View.VISIBLE);
		// Clears any previously typed code so a new image is not paired with an old answer.
		verificationCodeEdit.setText("");
	}
	
	public void setVerificationCodeContent(String content){
		// The string goes through BitmapUtils.decodeBase64Bitmap, and the resulting bitmap
		// replaces the current image.
		verificationCodeImage.setImageBitmap(BitmapUtils.decodeBase64Bitmap(content));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_clear1:
			userNameEdit.setText("");
			break;
		case R.id.layout_clear2:
			passwordEdit.setText("");
			break;
		case R.id.image_verification_code_refresh:
			callback.requestVerificationCode();
			break;
		case R.id.button_login:
			submitLogin();
			break;
		case R.id.text_forget_password:
			callback.forgetPassword();
			break;
		case R.id.layout_contact_us:
			// The number is read from string resources and passed to the callback as text.
			callback.callPhone(hostContext.getResources().getString(R.string.login_contact_number));
			break;
		default:
			break;
		}
	}
        
	/**
	 * Android calls these from this view's click and text listeners on the UI thread.
	 */
	public interface LoginViewCallback{
		public void goBack();
		
		public void requestVerificationCode();
		
		public void forgetPassword();
		
		public void login(String userName,String password,String verificationCode);
		
		public void callPhone(String contactNumber);
	}

}
