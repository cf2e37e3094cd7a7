/*
 * Sets up the cricketkingnew home screen: onCreate ties each entry view to starting its screen,
 * and onResume raises the shared static ishome flag every time this screen comes to the front.
 */
package match.tip.cricketkingnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import match.tip.cricketkingnew.fragment.ImageTips;
import match.tip.cricketkingnew.fragment.Importantrule;

/**
 * Home screen: its entries open the image tips and the important rules.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * True while the home screen shows; each other screen sets it false when it opens.
     */
    public static boolean ishome;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_king);
        // open must run after setContentView: findViewById looks the entry up in the inflated
        // home_king layout, and before that it returns null, so setting the listener would throw.
        open(R.id.image_tips, ImageTips.class);
        open(R.id.important_rules, Importantrule.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set in onResume and not in onCreate, so returning here from another screen
        // raises the flag again after that screen cleared it.
        ishome = true;
    }

    /**
     * screen is final because the anonymous listener captures it; each click starts a new activity
     * of that class.
     */
    void open(int entry, final Class<?> screen) {
        findViewById(entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
