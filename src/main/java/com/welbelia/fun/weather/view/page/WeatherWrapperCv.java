package com.welbelia.fun.weather.view.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelia.basic.R;
import com.welbelia.basic.pub.model.AppServerRequest;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The weather of the estate's district on the home page: the temperature and the sky, as the
 * server reports them.
 */
public class WeatherWrapperCv extends LinearLayout {
    private TextView mTemperatureTv;
    private TextView mDescriptionTv;

    public WeatherWrapperCv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the views the weather is shown in. */
    public void initWeatherIconListViews() {
        removeAllViews();
        mTemperatureTv = new TextView(getContext());
        mDescriptionTv = new TextView(getContext());
        mTemperatureTv.setTextColor(getResources().getColor(R.color.main_text_light));
        mDescriptionTv.setTextColor(getResources().getColor(R.color.main_text_light));
        addView(mTemperatureTv);
        addView(mDescriptionTv);
    }

    /** Asks the server for the current weather and shows it; a failure leaves the last one. */
    public void updateWeatherDetail() {
        new AppServerRequest("GetWeather", null).observable(new Func1<String, Weather>() {
            @Override
            public Weather call(String data) {
                return new Gson().fromJson(data, Weather.class);
            }
        }).subscribe(new Action1<Weather>() {
            @Override
            public void call(Weather weather) {
                mTemperatureTv.setText(getContext().getString(R.string.main_text_temperature, weather.Temperature));
                mDescriptionTv.setText(weather.Description);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private static class Weather {
        int Temperature;
        String Description;
    }
}
