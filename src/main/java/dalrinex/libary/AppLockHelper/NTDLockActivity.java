/*
 * Base lock-screen activity with helpers for a PIN text field. numberic appends a digit, clear
 * removes the last character, and done compares the field with the stored password. A match
 * finishes the screen and clears the lock flag, which the polling service checks before
 * relaunching the screen.
 */
package dalrinex.libary.AppLockHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public class NTDLockActivity extends Activity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Back opens the home screen instead of returning to whatever was under the lock.
	 */
	@Override
	public void onBackPressed()
	{
		final Intent i = new Intent();
		i.setAction(Intent.ACTION_MAIN)
		.addCategory(Intent.CATEGORY_HOME)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void numberic(EditText edt, int number)
	{
		String pass = edt.getText().toString();
		pass+=number;
		edt.setText(pass);
	}
	
	public void clear(EditText edt)
	{
		String pass = edt.getText().toString();
		if(pass.length() >0 )
		{
			edt.setText(pass.substring(0, pass.length() - 1));
		}
	}
	
	public boolean done(EditText edt)
	{
		if(NTDLockUtils.getPassword(this).equalsIgnoreCase(edt.getText().toString()))
		{
			finish();
			NTDLockUtils.setIsLock(this, false);
			return true;
		}
		return false;
	}
}
