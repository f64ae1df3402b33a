/*
 * Lets the user pick a region by tapping a map image whose regions are drawn in distinct colors,
 * then opens JobsList for that region; a separate button opens JobsList with no region. The touch
 * listener stores where the press landed and returns false, so the click listener still fires
 * afterwards. The click listener reads the pixel color at that stored point through
 * getHotspotColor. It matches that color against a table of region colors, so the touch must
 * always be recorded before the click reads evX and evY.
 */
package com.cysanix.jobsinethiopia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class SelectRegion extends Activity {
    /**
     * Position of the last press on the map, in the image view's own pixel coordinates; written on
     * ACTION_DOWN and read by the click that follows.
     */
    private int evX, evY;
    ImageView ethiopia;
    private Button all_jobs_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Session session = new Session(SelectRegion.this);

        // The theme must be set before setContentView so inflated views use it; getDarkModeState
        // defaults to true, so without a saved choice the dark theme is used.
        if (!session.getDarkModeState()) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.activity_select_region);

        ethiopia = findViewById(R.id.ethiopia);

        all_jobs_btn = findViewById(R.id.all_jobs_btn);

        all_jobs_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Region extra is added here, unlike a tap on the map.
                Intent intent = new Intent(SelectRegion.this, JobsList.class);
                startActivity(intent);
            }
        });

        ethiopia.setOnClickListener(clickListener);
        ethiopia.setOnTouchListener(touchListener);

    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    evX = (int) motionEvent.getX();
                    evY = (int) motionEvent.getY();
                    break;
                default:
                    break;

            }

            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still runs and reaches clickListener.
            return false;
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int touchColor = getHotspotColor(R.id.ethiopia, evX, evY);
            // compare the RGB value.
            ColorTool ct = new ColorTool();
            // Allowed difference passed to ColorTool.closeMatch when comparing the tapped pixel
            // with each region color.
            int tolerance = 25;

            // Create hashmap for regions
            Map<String, String> Regions = new HashMap<String, String>();

            Regions.put("Tigray", "#c30000");
            Regions.put("Benshangul", "#28c5ff");
            Regions.put("Afar", "#740b87");
            Regions.put("Amhara", "#ef980f");
            Regions.put("Oromia", "#254645");
            Regions.put("Snnp", "#3c9000");
            Regions.put("Gambela", "#0a0a0a");
            Regions.put("Somalia", "#001890");

            // Loop through the map and find matching regions
            for (Map.Entry<String, String> entry : Regions.entrySet()) {
                if (ct.closeMatch(Color.parseColor(entry.getValue()), touchColor, tolerance)) {
                    Intent intent = new Intent(SelectRegion.this, JobsList.class);
                    intent.putExtra("Region", entry.getKey());
                    startActivity(intent);
                    break;
                }
            }

        }
    };


    // getHotspotColor method gets the RGB value of the touched point, and
    // return the correspondent color code to the caller. The caller get the
    // numberic value of the hotspot.
    public int getHotspotColor(int hotspotId, int x, int y) {
        ImageView img = findViewById(hotspotId);
        if (img == null) {
            Log.d("ImageAreasActivity", "Hot spot image not found");
            // 0 is returned on failure, and the caller compares it against the region colors like
            // any other pixel value.
            return 0;
        } else {
            img.setDrawingCacheEnabled(true);
            // The cache is copied before caching is turned off, because disabling it may release
            // the cached bitmap. There is no cache before the view is laid out.
            Bitmap cache = img.getDrawingCache();
            Bitmap hotspots = cache == null ? null : Bitmap.createBitmap(cache);
            if (hotspots == null) {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
                return 0;
            } else {
                img.setDrawingCacheEnabled(false);
                // x and y come straight from the touch event, so they index the bitmap in the same
                // view coordinates; getPixel throws IllegalArgumentException if they fall outside
                // it.
                return hotspots.getPixel(x, y);
            }
        }
    }
}
