/*
 * Home screen of the app: a navigation drawer, an options menu and four buttons, most of which
 * open the Bisskey screen with a fixed "LINK" address and "TEXT" heading, while the rest share the
 * app, open its store page or close this screen. Ads are set up the same way as in Bisskey: a
 * banner plus an interstitial that reloads after each close. The interstitial is shown only from
 * one button. Back closes the drawer if it is open, and otherwise asks for confirmation before
 * finishing.
 */
package talrobex.allnewdishsoftwares;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout sidebar;
    private Button neosatButton,starTrackButton,chinaButton,otherBrandButton;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Only one interstitial object is used for the whole activity; the close listener reloads it.
     */
    private InterstitialAd fulladd;
    NavigationView navigationView;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sidebar = findViewById(R.id.mysidedrawer);
        // The toggle ties the action-bar home icon to the drawer. Adding it as a drawer listener
        // keeps the icon in step with drawer slides, and syncState sets the icon's starting state.
        drawerToggle = new ActionBarDrawerToggle(this, sidebar, R.string.open, R.string.close);
        drawerToggle.setDrawerIndicatorEnabled(true);
        sidebar.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // Shows the home icon; its taps reach the toggle through onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView=findViewById(R.id.mysideview);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Share returns early. Every other id, known or not, falls through to return true,
                // so every item is reported as handled.
                int id = item.getItemId();
                if (id == R.id.share) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "All Dish Receiver Softwares Download  \nPlease Install and Share:\n https://play.google.com/store/apps/details?id=talrobex.allnewdishsoftwares \n Install Now.");
                    // Wrapping the intent in a chooser makes the user pick the target app each
                    // time.
                    startActivity(Intent.createChooser(intent, "Select  Service to Share "));
                    return true;
                }
                if (id == R.id.i_camera) {

                    Intent intent = new Intent(MainActivity.this, Bisskey.class);
                    // These extra keys must match the ones Bisskey reads with getStringExtra.
                    intent.putExtra("LINK", "http://www.todayfootball.info/");
                    intent.putExtra("TEXT", "Select Your BissKey");
                    startActivity(intent);

                } else if (id == R.id.aboutkapil) {

                    Intent intent = new Intent(MainActivity.this, Bisskey.class);
                    intent.putExtra("LINK", "http://sonyhdsport.blogspot.com/2017/10/all-strong-satellite-frequency.html");
                    intent.putExtra("TEXT", " Frequency");
                    startActivity(intent);


                } else if (id == R.id.sensorcheck) {
                    // A VIEW intent with this address lets the system choose which installed app
                    // opens it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=talrobex.allnewdishsoftwares"));
                    startActivity(intent);

                } else if (id == R.id.exitbyside) {
                    finish();

                }
                return true;
            }
        });
        MobileAds.initialize(this, getResources().getString(R.string.app_add_id));
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        fulladd = new InterstitialAd(this);
        fulladd.setAdUnitId(getResources().getString(R.string.intertial_add));
        fulladd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        // The fields are bound to ids whose names differ from theirs; the click listeners below go
        // by the fields, for example otherBrandButton uses R.id.exitapp.
        neosatButton = findViewById(R.id.news);
        chinaButton = findViewById(R.id.btnnews);
        starTrackButton = findViewById(R.id.button2);
        otherBrandButton = findViewById(R.id.exitapp);
        chinaButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, Bisskey.class);
                intent.putExtra("LINK","http://swdw.net/");
                intent.putExtra("TEXT","All China Receiver");
                startActivity(intent);

            }
        });
        // This is the only button that also shows the interstitial, and it does so after the new
        // screen has been started.
        otherBrandButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, Bisskey.class);
                intent.putExtra("LINK","http://cwdw.net/");
                intent.putExtra("TEXT","Other Brand Receiver");
                startActivity(intent);
                // When no ad has loaded yet, the click only opens the page.
                if (fulladd.isLoaded()) {
                    fulladd.show();
                }
            }
        });
        starTrackButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, Bisskey.class);
                intent.putExtra("LINK","http://srtsw.org/gpEasy/");
                intent.putExtra("TEXT","StarTrack Receiver");
                startActivity(intent);

            }
        });
        neosatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Bisskey.class);
                intent.putExtra("LINK","http://www.khansat.com/all-neosat-hd-receiver-software-2018/");
                intent.putExtra("TEXT","Neosat Receiver");
                startActivity(intent);
            }
        });

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_menu,menu);
        // Adds my_menu's items to the action bar menu and then returns the default result.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Share returns right away. The Biss and exit items start their action and then still fall
     * through to the final check.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.share)
        {
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,"Dish Softwares  \nPlease Install and Share:\n https://play.google.com/store/apps/details?id=talrobex.allnewdishsoftwares \n Install Now.");
            startActivity(Intent.createChooser(intent,"Select  Service to Share"));
            return true;
        }
        if (id == R.id.biss) {

            Intent intent = new Intent(MainActivity.this, Bisskey.class);
            intent.putExtra("LINK", "http://satellite-keys.ru/biss-keys");
            intent.putExtra("TEXT", "Biss Keys list");
            startActivity(intent);

        }else if (id == R.id.exitbyhome) {
            finish();
        }
        // The toggle is asked first and returns true only for the home icon, which opens or closes
        // the drawer; every other id goes to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up again by the same id as the sidebar field, so it is the same view.
        DrawerLayout drawer = findViewById(R.id.mysidedrawer);
        if (drawer.isDrawerOpen(navigationView)) {
            drawer.closeDrawer(navigationView);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit Confirmation");
            builder.setMessage("Are You Sure To Exit!");
            // Being cancelable, back or an outside tap dismisses the dialog just as "NO" does.
            builder.setCancelable(true);
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishes only this activity; any other screens in the task are left as they
                    // are.
                    finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Builds a fresh request on each call; it is called once in onCreate and again after every
     * close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        fulladd.loadAd(adRequest);
    }
}
