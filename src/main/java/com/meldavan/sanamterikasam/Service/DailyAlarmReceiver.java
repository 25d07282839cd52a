/*
 * Runs daily, and on a new day looks up movies released on today's month and day and groups them
 * by how many years ago they came out. It builds one HTML message from the groups and schedules a
 * single alarm to Notification_receiver for today at AppConstants.alarmHour. A separate once-a-day
 * check looks up actor and singer birthdays for today and schedules one
 * BirthdayNotificationReceiver alarm for each, with its own request code. The schedule methods
 * read the AppPreferences switches themselves, so onReceive can call them without checking those
 * switches.
 */
package com.meldavan.sanamterikasam.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyAlarmReceiver extends BroadcastReceiver {

    ArrayList<Movie> movies;
    String tag = ":::::::::";
    /**
     * Final text, built from the section builders below in a fixed order with "<br/>" between
     * sections.
     */
    StringBuilder message = new StringBuilder();
    StringBuilder releaseTodayText = new StringBuilder();
    StringBuilder fiveYearText = new StringBuilder();
    StringBuilder tenYearText = new StringBuilder();
    StringBuilder twentyYearText = new StringBuilder();
    StringBuilder otherYearText = new StringBuilder();
    /**
     * Collects the id of every matched movie, whatever its group, and is sent in the movie alarm's
     * bundle.
     */
    ArrayList<Integer> idList = new ArrayList<>();
    CommonUtils utils ;

    public DailyAlarmReceiver() {
    }

    /**
     * Uses the fixed request code 1234 with FLAG_UPDATE_CURRENT, so only one movie alarm is
     * pending at a time and a later call replaces its extras and time; month is the Calendar index
     * 0 to 11.
     */
    public void scheduleMovieAlarm(Context context, String name, int year, int month, int day) {

        if (AppPreferences.isMovieReleaseNotification(context)) {
            Intent myIntent;
            PendingIntent pendingIntent;

// Get the AlarmManager Service
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

// The broadcast is handled by Notification_receiver
            myIntent = new Intent(context, Notification_receiver.class);
            Bundle bundle = new Bundle();
            bundle.putString("MOVIE_NAME", name);
            // Only the day of month is sent, not the full date.
            bundle.putInt("C_DATE", day);
            bundle.putIntegerArrayList("ID_LIST", idList);
            myIntent.putExtras(bundle);
            pendingIntent = PendingIntent.getBroadcast(context, 1234, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

// Fire on the given date at the configured hour
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            // The hour comes from AppConstants.alarmHour in the 12-hour field with AM, so 9
            // gives 9:00 AM. A time already past is delivered right away.
            cal.set(Calendar.HOUR, AppConstants.alarmHour);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.AM_PM, Calendar.AM);

            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }

    }

    /**
     * Each requestCode gives a distinct PendingIntent, so every birthday keeps its own alarm; the
     * same value becomes the "id" extra that BirthdayNotificationReceiver uses as its notification
     * id.
     */
    public void scheduleBirthdayAlarm(Context context, String actor_name, String birthDate, String header, String profileDetail, String type, int year, int month, int day, int requestCode) {

        if (AppPreferences.isBirthdayNotification(context)) {
            Intent myIntent;
            PendingIntent pendingIntent;

// Get the AlarmManager Service
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

// The broadcast is handled by BirthdayNotificationReceiver
            myIntent = new Intent(context, BirthdayNotificationReceiver.class);
            myIntent.putExtra("name", actor_name);
            myIntent.putExtra("header", header);
            myIntent.putExtra("Profile_detail", profileDetail);
            myIntent.putExtra("type", type);
            myIntent.putExtra("birth_date", birthDate);
            myIntent.putExtra("id", requestCode);

            pendingIntent = PendingIntent.getBroadcast(context, requestCode, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);


// Fire on the given date at the configured hour
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            // Same hour rule as the movie alarm: alarmHour in the 12-hour field with AM, delivered
            // at once if already past.
            cal.set(Calendar.HOUR, AppConstants.alarmHour);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.AM_PM, Calendar.AM);

            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(tag, "Date Change on receive");

        utils = new CommonUtils(context);

        // Day of month, used below as the marker for whether today's work has been done.
        int todayDate = utils.getDayOfMonth();
        //Get Current Month 0 to 11 index
        int currentMonthIndex = utils.getCurrentMonthIndex();
        DatabaseHelper db = new DatabaseHelper(context);

        int currentYear = utils.getCurrentYear();
        String todayYear = utils.getTodayYear();

        // Movies are matched by a "month-day" key, so releases from any year on this date come
        // back.
        movies = db.getMoviesByDate(utils.getTodayMonth() + "-" + utils.getTodayDay());

        // Only the day-of-month number is stored; the marker is saved before the work, so an
        // exception inside the try is not retried that day.
        if (AppPreferences.getCheckDate(context) != todayDate) {
            AppPreferences.setCheckDate(context, todayDate);

            Log.d(tag, "Shared Preference: " + todayDate);
            try {
                Log.d(tag, "in try");
                if (movies.size() > 0) {

                    boolean releaseToday = false;
                    boolean fiveYears = false;
                    boolean tenYears = false;
                    boolean twentyYears = false;
                    boolean otherYears = false;

                    for (int i = 0; i < movies.size(); i++) {

                        String dbYear = utils.getYearFromDate(movies.get(i).getReleaseDate());

                        // A release year equal to the current year goes in the released-today
                        // group and is left out of the year-difference groups.
                        if (todayYear.equals(dbYear)) {

                            // The separator is added only before the second and later entries of a
                            // group, so no group starts with "<br />".
                            if (releaseToday) {
                                releaseTodayText.append("<br />");
                            }
                            idList.add(movies.get(i).getMovieId());
                            releaseTodayText.append(utils.formatHtmlLabel(movies.get(i).getName() + " (" + utils.getYearFromDate(movies.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.release_today)));
                            releaseToday = true;
                        } else {
                            // Year difference picks the group, e.g. a release year 10 below the
                            // current year goes to the ten-year text, and one 15 below goes to the
                            // other-years text.
                            int diff = currentYear - utils.getYearAsInt(movies.get(i).getReleaseDate());
                            idList.add(movies.get(i).getMovieId());
                            if (diff == 5) {
                                if (fiveYears) {
                                    fiveYearText.append("<br />");
                                }
                                fiveYearText.append(utils.formatHtmlLabel(movies.get(i).getName() + " (" + utils.getYearFromDate(movies.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.five_year)));
                                fiveYears = true;
                            } else if (diff == 10) {
                                if (tenYears) {
                                    tenYearText.append("<br />");
                                }
                                tenYearText.append(utils.formatHtmlLabel(movies.get(i).getName() + " (" + utils.getYearFromDate(movies.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.ten_year)));
                                tenYears = true;
                            } else if (diff == 20) {
                                if (twentyYears) {
                                    twentyYearText.append("<br />");
                                }
                                twentyYearText.append(utils.formatHtmlLabel(movies.get(i).getName() + " (" + utils.getYearFromDate(movies.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.twenty_year)));
                                twentyYears = true;
                            } else {
                                if (otherYears) {
                                    otherYearText.append("<br />");
                                }
                                otherYearText.append(utils.formatHtmlLabel(movies.get(i).getName() + " (" + utils.getYearFromDate(movies.get(i).getReleaseDate()) + ") ", context.getResources().getString(R.string.other_year)));
                                otherYears = true;
                            }
                        }
                    }

                    // Sections join in this order: today, twenty, ten, five, other; "<br/>" is
                    // added only when the message already has text.
                    if (releaseTodayText.length() > 0) {
                        if (message.length() > 0) {
                            message.append("<br/>");
                        }

                        message.append(releaseTodayText);
                    }
                    if (twentyYearText.length() > 0) {
                        if (message.length() > 0) {
                            message.append("<br/>");

                        }
                        message.append(twentyYearText);
                    }
                    if (tenYearText.length() > 0) {
                        if (message.length() > 0) {
                            message.append("<br/>");
                        }

                        message.append(tenYearText);
                    }
                    if (fiveYearText.length() > 0) {
                        if (message.length() > 0) {
                            message.append("<br/>");
                        }

                        message.append(fiveYearText);
                    }
                    if (otherYearText.length() > 0) {
                        if (message.length() > 0) {
                            message.append("<br/>");
                        }

                        message.append(otherYearText);
                    }
                    if (message.length() > 0) {
                        Log.d(tag, "main string: " + message);

                        // Schedules the alarm for today's date; if alarmHour has already passed,
                        // AlarmManager delivers it at once.
                        scheduleMovieAlarm(context, message.toString(), currentYear, currentMonthIndex, todayDate);

                    }

                }

            } catch (Exception e) {
                // Any failure while grouping or scheduling is only logged, and the movie check
                // date has already moved to today.
                e.printStackTrace();
                Log.d(tag, "in try error" + e.toString());
            }

        }


        // A separate marker, so the birthday check runs once a day on its own, whatever happened
        // in the movie check.
        if (AppPreferences.getCheckBirthDate(context) != todayDate) {
            AppPreferences.setCheckBirthDate(context, todayDate);

            try {
                ArrayList<ActorModel> actorBirthdays = db.getActorBirthdays(utils.getCurrentDay(), utils.getCurrentMonth());

                if (actorBirthdays.size() > 0) {

                    for (int i = 0; i < actorBirthdays.size(); i++) {

                        String header = "Happy Birthday " + actorBirthdays.get(i).getName();
                        String profileDetail = actorBirthdays.get(i).getProfileDetail();
                        String birth_date = actorBirthdays.get(i).getBirthDate();
                        Log.d(tag, "loop " + actorBirthdays.get(i).getName());

                        // The actor's loop index is the request code, e.g. three actors take codes
                        // 0, 1 and 2.
                        scheduleBirthdayAlarm(context, actorBirthdays.get(i).getName(), birth_date, header, profileDetail, "Actor", currentYear, currentMonthIndex, todayDate, i);
                    }


                }

                // Singer codes start right after the last actor code, so actor and singer codes
                // never share a value.
                ArrayList<SingerModel> singerBirthdays = db.getSingerBirthdays(utils.getCurrentDay(), utils.getCurrentMonth());

                if (singerBirthdays.size() > 0) {

                    for (int i = 0; i < singerBirthdays.size(); i++) {

                        String header = "Happy Birthday " + singerBirthdays.get(i).getName();
                        String profileDetail = singerBirthdays.get(i).getDescription();
                        String birth_date = singerBirthdays.get(i).getBirthDate();
                        Log.d(tag, "loop " + singerBirthdays.get(i).getName());

                        // Offset the request code so singer alarms don't replace actor alarms
                        scheduleBirthdayAlarm(context, singerBirthdays.get(i).getName(), birth_date, header, profileDetail, "Singer", currentYear, currentMonthIndex, todayDate, i + actorBirthdays.size());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
