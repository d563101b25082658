/*
 * Runs a prank fingerprint scanner screen. Touching the scanner box starts a scan-line animation
 * and a sound, and the animation listener switches on a thermometer image that a self-reposting
 * 100 ms handler loop in animate() steps through ray images. Lifting the finger marks the scan
 * failed, stops sound and meter, and turns the box red. If the animation ends with no lift, the
 * phone vibrates and CalculatingTask shows a 2 s progress dialog, then opens SecondActivity. The
 * help button opens a popup and blocks scanner touches until it is dismissed. Touch handler,
 * animation listener, tick loop and playSound all run on the main thread and share the flag,
 * counter and player fields.
 */
package com.lanmelix.thumbscanner.lie.detector.prank.free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Holds all scan state in fields, so the touch listener, animation listener, tick loop and media
 * callbacks read and write the same values.
 */
public class MainActivity extends Activity
{
    //Scan line and Scancontainer
    ImageView ScanLine,scanner;

    /**
     * checkStatus decides whether a scan ends in success. lifted is set only when the finger lifts,
     * and onAnimationEnd reads it to tell a full hold from an early lift.
     */
    Boolean checkStatus=true,lifted=false;

    /**
     * count and ms pace the thermometer in animate(). thermometerLevel picks the ray image and goes
     * up by 8 on each active tick.
     */
    int count=0,ms=0,thermometerLevel=0;

    //Thumb Print Icon and Container
    ImageView PrintIcon, thermometer,info;

    double counter,checker;

    /**
     * Gates the tick loop in animate(). It is set true when the scan animation starts and false on
     * lift or once count drops below zero.
     */
    private Boolean thermometerRunning=false;

    /**
     * False while the help popup is open, so onTouch declines scanner events until the popup's
     * dismiss button restores it.
     */
    private Boolean touch_check=true;

    SeekBar seek;


    /**
     * Kept as a field because onPreExecute creates it and onPostExecute, on a later callback, must
     * dismiss the same instance.
     */
    private ProgressDialog dialog;

    /**
     * Shown after a successful scan: a fixed two-second pause off the UI thread, then the next
     * screen opens.
     */
    private class CalculatingTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            dialog = ProgressDialog.show(MainActivity.this, "", "Calculating ...", true);
            dialog.show();
        }



        protected Void doInBackground(Void... params)
        {
            try
            {
                // The sleep runs on the background thread, so the progress dialog keeps drawing.
                // If interrupted, the trace is printed and onPostExecute still runs.
                Thread.sleep(2000);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void result)
        {
            // The dialog is dismissed before the new activity starts, so it is not left attached
            // to this window.
            dialog.dismiss();
            Intent in=new Intent(getApplicationContext(), SecondActivity.class);
            startActivity(in);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws, so
        // this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);





        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);



        // The banner is built in code and appended to adLayout, so activity_main must contain a
        // view with that id.
        LinearLayout adLayout = findViewById(R.id.adLayout);
        // Create an ad view.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Scan image and Scan line

        ScanLine=findViewById(R.id.scan_line);
        PrintIcon=findViewById(R.id.print_icon);

        scanner=findViewById(R.id.scanner);

        thermometer=findViewById(R.id.seekbarImg1);

        info=findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // Scanner input is blocked and the help button made unclickable, so a second popup
                // cannot stack on the first while this one is open.
                touch_check=false;
                info.setClickable(false);
                LayoutInflater layoutInflater
                        = (LayoutInflater)getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the popup's size comes from the WRAP_CONTENT
                // values passed to PopupWindow.
                View popupView = layoutInflater.inflate(R.layout.popup, null);
                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView pop_up_gun=popupView.findViewById(R.id.pop_up_gun);
                TextView scroll_text=popupView.findViewById(R.id.scroll_text);
                scroll_text.setTextSize(18);
                scroll_text.setTextColor(Color.WHITE);
                pop_up_gun.setText(" HELP ");
                // The help body comes from a file named info.txt, read through Read_File.
                scroll_text.setText(new Read_File(getBaseContext()).LoadData("info.txt"));

                Button btnDismiss = popupView.findViewById(R.id.dismiss);
                btnDismiss.setOnClickListener(new Button.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Undoes both blocks set when the popup opened.
                        touch_check=true;
                        info.setClickable(true);
                        popupWindow.dismiss();
                    }});

                popupWindow.showAtLocation(info, Gravity.CENTER, 0, 0);


            }
        });



        // Called once here. The loop then ticks every 100 ms for the life of the activity and does
        // nothing until thermometerRunning is true.
        animate();


        // A single Animation instance is loaded once and restarted on every press, so its listener
        // fires for every scan.
        final Animation scanAnimation= AnimationUtils.loadAnimation(this,R.drawable.move_anim);

        scanAnimation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {
                // Resetting count and ms here restarts the meter countdown on every new press, not
                // just the first.
                count=4;

                ms=0;

                thermometerRunning=true;

                thermometer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
                // Runs only if the animation resource repeats.
                Toast.makeText(getApplicationContext(), "Repeat Method", Toast.LENGTH_SHORT).show();
                Log.e("Repeat Method","Repeat Method");
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {

                Log.e("Animation End","Animation End");
                // The completion listener clears mediaPlayer once a shorter sound has ended.
                if(mediaPlayer!=null)
                    mediaPlayer.stop();
                // If lifted is still false, the finger stayed down through the animation, so the
                // scan counts as a success.
                if(!lifted)
                {
                    checkStatus=true;
                }

                if(checkStatus==true)
                {
                    // Success path: green box, a 100 ms vibration, then the calculating dialog
                    // that leads to SecondActivity.
                    scanner.setImageResource(R.drawable.box_green);
                    Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

                    vibrator.vibrate(100);
                    new CalculatingTask().execute();
                }
                counter=0;
            }
        });

        scanner.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false when touches are blocked leaves the event unconsumed, so this
                // view gets no further events for that gesture.
                if(touch_check)
                {
                    // Runs for every event, including ACTION_UP, which then overwrites these with
                    // the red images.
                    scanner.setImageResource(R.drawable.box_green);
                    PrintIcon.setVisibility(View.VISIBLE);
                    ScanLine.bringToFront();
                    switch (event.getAction())
                    {


                        // lifted and checkStatus are cleared on each press, so only a lift during
                        // this press can block success.
                        case MotionEvent.ACTION_DOWN:

                            PrintIcon.setImageResource(R.drawable.green_thumb);

                            // The sound starts before the animation, so onAnimationEnd has a
                            // player it can stop.
                            playSound(R.raw.scanning);

                            ScanLine.startAnimation(scanAnimation);
                            lifted=false;
                            checkStatus=false;

                            break;

                        // Move and outside events change no state. The scan keeps running while
                        // the finger slides.
                        case MotionEvent.ACTION_MOVE:
                            break;

                        case MotionEvent.ACTION_OUTSIDE:
                            break;

                        // On lift, the scan is shown as failed. lifted is set so a later animation
                        // end does not report success.
                        case MotionEvent.ACTION_UP:

                            Log.e("Action up", "Action up");

                            checkStatus=false;

                            if(mediaPlayer!=null)
                                mediaPlayer.stop();
                            // Level goes back to 0 and the image is hidden, so the next press
                            // shows ray_1 on its first tick.
                            thermometerRunning=false;
                            thermometerLevel=0;
                            thermometer.setVisibility(View.INVISIBLE);
                            scanner.setImageResource(R.drawable.box_red);
                            PrintIcon.setImageResource(R.drawable.red_thumb);
                            if(checkStatus==false)
                            {
                                lifted=true;
                            }

                            scanner.setImageResource(R.drawable.box_red);
                            PrintIcon.setImageResource(R.drawable.red_thumb);


                            // Stops the scan line at once, so a lifted finger does not leave it
                            // moving.
                            ScanLine.clearAnimation();
                            break;

                        default:

                            break;
                    }
                    // Consuming ACTION_DOWN is what makes the view keep delivering ACTION_UP for
                    // the same gesture.
                    return true;
                }
                else
                {
                    return false;
                }

            }
        });

    }


    // Re-posts itself every 100 ms until the activity is destroyed; while active, steps the
    // thermometer image up.
    private void animate()
    {
        // A fresh Handler is made on each tick. Each is created on the main thread, so runnables
        // and view updates stay there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                if(thermometerRunning)
                {
                    // Worked example: the first tick takes ms from 0 to -1, which resets it to 20
                    // and lowers count to 3. After that, count falls once every 21 ticks, reaching
                    // -1 on tick 85. thermometerRunning turns off on tick 86.
                    ms--;

                    // Once count has fallen below zero, the meter is switched off. It does not
                    // restart until the next animation start sets count to 4.
                    if(count<0)
                    {
                        thermometerRunning = false;
                    }
                    else
                    {



                        if(ms<0)
                        {

                            ms=20;

                            count--;
                        }

                        // thermometerLevel grows by 8 on each tick, so ray_1 through ray_16 show on
                        // ticks 1 to 16, about 1.6 s. After 128, no image changes. thermometerLevel
                        // is reset to 0 only on lift.
                        thermometerLevel=thermometerLevel+8;
                        if(thermometerLevel == 8)
                            thermometer.setImageResource(R.drawable.ray_1);
                        else if(thermometerLevel ==16)
                            thermometer.setImageResource(R.drawable.ray_2);
                        else if(thermometerLevel ==24)
                            thermometer.setImageResource(R.drawable.ray_3);
                        else if(thermometerLevel ==32)
                            thermometer.setImageResource(R.drawable.ray_4);
                        else if(thermometerLevel ==40)
                            thermometer.setImageResource(R.drawable.ray_5);
                        else if(thermometerLevel ==48)
                            thermometer.setImageResource(R.drawable.ray_6);
                        else if(thermometerLevel ==56)
                            thermometer.setImageResource(R.drawable.ray_7);
                        else if(thermometerLevel ==64)
                            thermometer.setImageResource(R.drawable.ray_8);
                        else if(thermometerLevel ==72)
                            thermometer.setImageResource(R.drawable.ray_9);
                        else if(thermometerLevel ==80)
                            thermometer.setImageResource(R.drawable.ray_10);
                        else if(thermometerLevel ==88)
                            thermometer.setImageResource(R.drawable.ray_11);
                        else if(thermometerLevel ==96)
                            thermometer.setImageResource(R.drawable.ray_12);
                        else if(thermometerLevel ==104)
                            thermometer.setImageResource(R.drawable.ray_13);
                        else if(thermometerLevel ==112)
                            thermometer.setImageResource(R.drawable.ray_14);
                        else if(thermometerLevel ==120)
                            thermometer.setImageResource(R.drawable.ray_15);
                        else if(thermometerLevel ==128)
                            thermometer.setImageResource(R.drawable.ray_16);

                    }
                }
                // Re-posting stops once the activity is destroyed. Without this check the chain
                // would keep running and keep the activity referenced.
                if(!isDestroyed())
                    animate();
            }
        }, 100);
    }

    /**
     * Resets the visuals to red each time the screen becomes visible, for example on return from
     * SecondActivity after a green success.
     */
    @Override
    protected void onStart()
    {

        super.onStart();

        scanner.setImageResource(R.drawable.box_red);

        PrintIcon.setImageResource(R.drawable.red_thumb);
    }


    /**
     * At most one player is held. The completion listener sets it to null, so callers check for
     * null before stop().
     */
    private MediaPlayer mediaPlayer;

    public void playSound(final int sound)
    {
        try
        {
            // The previous player is released and replaced on every call. When playback
            // finishes, the completion listener releases the instance and clears the field.
            if(mediaPlayer!=null)
                mediaPlayer.release();
            // If create returns null, the next calls throw and the empty catch below swallows it,
            // so the scan goes on silently.
            mediaPlayer = MediaPlayer.create(this,sound);
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player)
                {
                    // The callback's player is the instance that finished. The field is cleared
                    // right after, so later stop() calls skip the released object.
                    player.stop();
                    player.release();
                    mediaPlayer = null;

                }
            });
        }
        catch (Exception exception)
        {
        }
    }


}
