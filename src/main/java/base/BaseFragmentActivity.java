/*
 * Hosts a single fragment, made by createFragment, inside the activity_fragment layout.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bririlix.ap5.asusitmobileportal.R;

/**
 * An activity that shows one fragment, made by createFragment, in its container.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // On re-creation the fragment manager has already restored the earlier fragment into the
        // container, so this check keeps a second copy from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, createFragment())
                    .commit();
        }
    }
}
