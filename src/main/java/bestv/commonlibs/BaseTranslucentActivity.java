/*
 * Activity subclass whose onCreate and setContentView only delegate to Activity, adding no
 * behavior of its own.
 */
package bestv.commonlibs;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

public class BaseTranslucentActivity extends Activity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
}
