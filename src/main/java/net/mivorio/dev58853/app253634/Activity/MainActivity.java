/*
 * Hosts the main screen. Four buttons each swap a new fragment into R.id.container: home, most
 * viewed, categories or wallpapers.
 */
package net.mivorio.dev58853.app253634.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import net.mivorio.dev58853.app253634.Fragment.CategoriesFragment;
import net.mivorio.dev58853.app253634.Fragment.HomeFragment;
import net.mivorio.dev58853.app253634.Fragment.MostViewFragment;
import net.mivorio.dev58853.app253634.R;
import net.mivorio.dev58853.app253634.wallpaperSection.WallpapersFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_home).setOnClickListener(v -> showFragment(new HomeFragment()));
        findViewById(R.id.btn_most_viewed).setOnClickListener(v -> showFragment(new MostViewFragment()));
        findViewById(R.id.btn_categories).setOnClickListener(v -> showFragment(new CategoriesFragment()));
        findViewById(R.id.btn_wallpapers).setOnClickListener(v -> showFragment(new WallpapersFragment()));
        // Home is added only on first creation. After a configuration change the fragment manager
        // restores the last shown fragment, and adding home again would replace it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever the container held. Nothing is added to the back stack, so Back
        // leaves the activity rather than returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
