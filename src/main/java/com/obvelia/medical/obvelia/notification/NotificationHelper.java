/*
 * Turns a notification's screen name and comma-separated values string into an Intent for one of
 * the app's screens. Each case reads its fields from values by position and fills extras. Some
 * cases also write a static field on another class as a side effect: Blog.direct,
 * Ecommerce.ecommerceDirect, srpSecondFragment.directCity, Config.YOUTUBE_VIDEO_CODE,
 * Constant.videoID and Topic_Data_Activity.refresh. The res argument and the outsideIntent field
 * decide how the result is delivered, and an unrecognised screen name yields null.
 */
package com.obvelia.medical.obvelia.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.Ecommerce;
import com.obvelia.medical.obvelia.MCQBankTakeTest;
import com.obvelia.medical.obvelia.MainActivity;
import com.obvelia.medical.obvelia.ReferAndEarn;
import com.obvelia.medical.obvelia.Srp;
import com.obvelia.medical.obvelia.Util.Config;
import com.obvelia.medical.obvelia.VideoActivity;
import com.obvelia.medical.obvelia.WebView;
import com.obvelia.medical.obvelia.YouTubeActivity;
import com.obvelia.medical.obvelia.blog.Blog;
import com.obvelia.medical.obvelia.model.User;
import com.obvelia.medical.obvelia.packages.Packages;
import com.obvelia.medical.obvelia.prepare.TakeTest;
import com.obvelia.medical.obvelia.prepare.Topic_Data_Activity;
import com.obvelia.medical.obvelia.srp.fragment.srpSecondFragment;
import com.obvelia.medical.obvelia.testSeries.Analysis;

/**
 * outsideIntent is the only state, so set it before calling nextIntent; one instance can serve
 * repeated calls.
 */
public class NotificationHelper {
    /**
     * When 1, each activity started here gets FLAG_ACTIVITY_NEW_TASK; any other value starts it in
     * the caller's task. The flag is added only when res is 0, never to a returned intent.
     */
    public int outsideIntent = 0;

    // With res == 0 the target screen is started and null is returned; otherwise the intent is returned.
    public Intent nextIntent(String screen,String values,final Activity ca,int res,Context context)
    {
        Intent intent = null;
        // Matching is exact and case-sensitive, and a null screen throws NullPointerException
        // before any case is tried.
        switch (screen)
        {
            // Only the first field is used as the package id, e.g. values "12,extra" gives
            // packageId "12". The dashBoardType value packagesDirect is what separates this case
            // from PackagesListStoryboard.
            case "SinglePackage":
                intent = new Intent(ca, Packages.class);
                intent.putExtra("dashBoardType", "packagesDirect");
                intent.putExtra("packageId", values.split(",")[0]);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "MCQViewStart":
                // Expects at least four fields: [0] a numeric subject id, [2] the sub-heading and
                // [3] the heading. For example, "5,x,Cardio,Heart" gives subjectId 5, subHeadInf
                // "Cardio" and headInf "Heart".
                String[] valuei = values.split(",");
                DataHandlerUser dataHandlerUseri = new DataHandlerUser();
                dataHandlerUseri.getUser();
                intent = new Intent(ca, MCQBankTakeTest.class);
                Log.d("subject id is", valuei[0]);
                try {
                    intent.putExtra("subjectId", Integer.parseInt(valuei[0]));
                    intent.putExtra("headInf", valuei[3]);
                    intent.putExtra("subHeadInf", valuei[2]);
                } catch (NumberFormatException e) {
                    intent.putExtra("subjectId", 0);
                    intent.putExtra("headInf", "");
                    intent.putExtra("subHeadInf", "");
                }
                if(res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                    return intent;

            // Uses ca when it is non-null and context otherwise, so callers without an Activity
            // must pass a non-null context. A course id below 5 opens VideoActivity with the first
            // field as a String subjectId and paper "0"; other users get MainActivity. For
            // example, course 3 with "42" opens video 42, while course 7 opens the main screen.
            case "VideoStart":
                Intent intentv = null;
                if (ca != null) {

                    String[] valuesVi = values.split(",");
                    Topic_Data_Activity.refresh = 0;

                    DataHandlerUser dataHandlerUser = new DataHandlerUser();
                    User user = dataHandlerUser.getUser();

                    if (user.getCourseId() < 5) {
                        intentv = new Intent(ca, VideoActivity.class);
                        try {
                            intentv.putExtra("subjectId", valuesVi[0]);
                            intentv.putExtra("paper", "0");

                            // The same id is also stored in the static Constant fields, so code
                            // reading Constant.videoID sees the last video opened from a
                            // notification.
                            Constant.videoID = valuesVi[0];
                            Constant.paperIs = 0;
                        } catch (NumberFormatException e) {
                            intentv.putExtra("subjectId", 0);
                        }


                    } else {
                        intentv = new Intent(ca, MainActivity.class);
                    }

                    // When the intent is returned instead of started, it carries fromNotification
                    // "1"; a started intent does not.
                    if (res == 0) {
                        if(outsideIntent==1)
                            intentv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ca.startActivity(intentv);
                        return null;
                    }
                    else
                        intentv.putExtra("fromNotification", "1");
                } else {
                    // Same steps on context. Starting an activity from a non-Activity context
                    // requires FLAG_ACTIVITY_NEW_TASK, and this code adds it only when
                    // outsideIntent is 1.
                    String[] valuesVi = values.split(",");
                    Topic_Data_Activity.refresh = 0;

                    DataHandlerUser dataHandlerUser = new DataHandlerUser();
                    User user = dataHandlerUser.getUser();
                    if (user.getCourseId() < 5) {
                        intentv = new Intent(context, VideoActivity.class);
                        try {
                            intentv.putExtra("subjectId", valuesVi[0]);
                            intentv.putExtra("paper", "0");

                            Constant.videoID = valuesVi[0];
                            Constant.paperIs = 0;
                        } catch (NumberFormatException e) {
                            intentv.putExtra("subjectId", 0);
                        }
                    } else
                        intentv = new Intent(context, MainActivity.class);

                    if (res == 0) {
                        if(outsideIntent==1)
                            intentv.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentv);
                        return null;
                    }
                    else
                        intentv.putExtra("fromNotification", "1");

                }
                return intentv;
            case "ArticleListStoryboard":
                intent = new Intent(ca, Blog.class);
                // Reset to 0 here, whereas SingleArticle and WebViewWithContent set it to a parsed
                // id before opening the same Blog screen.
                Blog.direct = 0;
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "PackagesListStoryboard":
                intent = new Intent(ca, Packages.class);
                intent.putExtra("dashBoardType", "packages");
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "SingleArticle":
                intent = new Intent(ca, Blog.class);
                // The first field must be an integer, e.g. "15,title" sets Blog.direct to 15. A
                // non-numeric field throws an uncaught NumberFormatException and leaves
                // Blog.direct unchanged.
                Blog.direct = Integer.parseInt(values.split(",")[0]);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "playstore":


                // The whole case is inside try, so any failure returns null instead of throwing.
                // Examples are a null values, or ActivityNotFoundException when no app handles
                // market links.
                try {
                    String packageName = values.split(",")[0];
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

                    if (res==0) {
                        if(outsideIntent==1)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ca.startActivity(intent);
                        return null;
                    }
                    return intent;
                } catch (Exception e) {
                    return null;
                }

            // Works like SingleArticle: it opens Blog with the first field parsed into
            // Blog.direct.
            case "WebViewWithContent":
                String[] parts = values.split(",");
                intent = new Intent(ca, Blog.class);
                Blog.direct = Integer.parseInt(parts[0]);

                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "BooksListViewController":
                // Cleared to an empty string, unlike SingleBookList, which stores the first field
                // here before opening the same Ecommerce screen.
                Ecommerce.ecommerceDirect = "";
                intent = new Intent(ca, Ecommerce.class);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "SingleBookList":
                Ecommerce.ecommerceDirect = values.split(",")[0];
                intent = new Intent(ca, Ecommerce.class);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "WebViewController":

                // Expects url then title, and a comma inside the URL splits it early:
                // "u?x=1,2,Notes" gives url "u?x=1" and title "2". A single field throws
                // ArrayIndexOutOfBoundsException.
                String[] value = values.split(",");

                intent = new Intent(ca, WebView.class);
                intent.putExtra("url", value[0]);
                intent.putExtra("title", value[1]);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            // srpId is fixed at "1" and directCity is reset to 0; SRPDetails differs only by
            // storing a parsed city id there.
            case "SRPStory":
                intent = new Intent(ca, Srp.class);
                intent.putExtra("dashBoardType", "srpDirect");
                intent.putExtra("srpId", "1");
                srpSecondFragment.directCity = 0;
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "SRPDetails":
                intent = new Intent(ca, Srp.class);
                intent.putExtra("dashBoardType", "srpDirect");
                intent.putExtra("srpId", "1");
                // For example, "9" stores directCity 9; a non-numeric first field throws
                // NumberFormatException before directCity changes.
                int cityId = Integer.parseInt(values.split(",")[0]);
                srpSecondFragment.directCity = cityId;
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "ReferAndEarnViewController":

                intent = new Intent(ca, ReferAndEarn.class);
                // The refer extra, 1 here and 0 in EarnPrepcashViewController, is the only
                // difference between the two cases.
                intent.putExtra("refer", 1);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "EarnPrepcashViewController":
                intent = new Intent(ca, ReferAndEarn.class);
                intent.putExtra("refer", 0);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "openYoutubeVideo":
                intent = new Intent(ca, YouTubeActivity.class);
                // The video code goes into the static Config field, not an intent extra, so it is
                // set even when the intent is only returned.
                Config.YOUTUBE_VIDEO_CODE = values.split(",")[0];
                if (res==0) {
                    if (outsideIntent == 1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "StartTestView":
                String[] inputg = values.split(",");
                DataHandlerUser dataHandlerUser = new DataHandlerUser();
                User user = dataHandlerUser.getUser();
                // Needs two fields: [0] paper id and [1] paper name. For example, "7,Mock" puts
                // paperID=7 into the exam URL, along with the user's email, phone and course, each
                // URL-encoded ("@" kept).
                String takeTestUrl="https://exam.learnhub.example/exam/initializeExam.php?paperID="+Uri.encode(inputg[0])+"&userEmail="+
                        Uri.encode(user.getEmail(), "@")+"&phone="+Uri.encode(user.getPhone())+"&course="+user.getCourseId()+"&app=1&android=1&email="+Uri.encode(user.getEmail(), "@");

                intent = new Intent(ca, TakeTest.class);
                intent.putExtra("takeTest",takeTestUrl);
                intent.putExtra("paperId",inputg[0]);
                intent.putExtra("paperName",values.split(",")[1]);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                return intent;
            case "openBrowser":
                // The whole values string is the URI, not split, so any commas stay in it. When
                // res is not 0, the returned intent also carries fromNotification "1".
                Uri uri = Uri.parse(values);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }
                else
                    intent.putExtra("fromNotification", "1");
                return intent;
            case "AnalysisViewController":
                intent = new Intent(ca, Analysis.class);

                // Needs the paper id then the name, e.g. "31,Final" gives paperId "31" and
                // paperName "Final"; from is always "0" here.
                String[] input_value = values.split(",");
                String paperId = input_value[0];

                String paperName = input_value[1];

                intent.putExtra("from","0");
                intent.putExtra("paperId", paperId);
                intent.putExtra("paperName", paperName);
                if (res==0) {
                    if(outsideIntent==1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ca.startActivity(intent);
                    return null;
                }

                return intent;

        }
        // Reached only by a screen name that no case matches, with intent still null, so null is
        // returned whatever res is.
        return intent;
    }

}
