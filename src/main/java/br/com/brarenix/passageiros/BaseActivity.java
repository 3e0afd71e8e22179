package br.com.brarenix.passageiros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Base of every screen. The preference store is initialised here, before any subclass reads the
 * session or the stored token.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prefs.initPrefs(this);
    }

    /**
     * Opens the screen as the new root of the task, so back does not return to the screens left
     * behind (splash, login, or a signed-out main screen).
     */
    public void openActivity(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * The result comes back to the given activity's onActivityResult with the same requestCode.
     */
    public void openActivityForResult(Activity activity, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }
}
