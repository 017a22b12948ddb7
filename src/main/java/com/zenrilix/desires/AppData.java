/*
 * Holds string constants shared across the app: a server host and API path, key names, and
 * Firestore and Realtime Database collection, node and field names. Most values are literal
 * database paths, so changing one points the code at different stored data rather than renaming
 * that data.
 */
package com.zenrilix.desires;

public class AppData {

    public static final String LOG_TAG = "@@";

    public static final String URL_HOST = "http://192.168.0.101:8080";
    public static final String URL_PATH_PREFIX = "Desires/";
    /**
     * Joined from the prefix, this gives the relative path Desires/api/v1/pickup_task, with no
     * host in it.
     */
    public static final String URL_PICKUPTASK = URL_PATH_PREFIX + "api/v1/pickup_task";


    public static final String LOCALE_RU = "RU";
    public static final String FLAT_ID = "FLAT_ID";
    public static final String USER_ID = "USER_ID";
    public static final String USER_UID = "userUid";

    /**
     * Firestore collection for user documents; App writes lastTimeOnline here and MigrateHelper
     * writes UserFC records here.
     */
    public static final String FB_FC_USER = "userV3";
    public static final String FB_FC_USER_PHOTO = "userPhoto";
    public static final String FB_FC_FLAT = "flats";

    /**
     * Name of the subcollection that MigrateHelper fills under both userPhoto/{uid} and
     * userV3/{uid}.
     */
    public static final String FB_FC_USER_PHOTO_LIST = "userPhotoList";
    /**
     * MigrateHelper skips any photo whose url equals this value.
     */
    public static final String FB_FC_USER_PHOTO_LIST_URL = "url";

    /**
     * Realtime Database node that the user migrations read.
     */
    public static final String FB_USERS = "users";
    public static final String FB_PICKUP_TASK = "pickup-task";
    public static final String FB_PICKUP_TASK_LEVEL = "level";
    public static final String FB_DESIRE = "desire";
    public static final String FB_PICKUP_USER_TASK = "pickup-userId-task";

    public static final String FB_USER_NAME = "name";
    public static final String FB_USER_EMAIL = "email";
    public static final String FB_USER_PHONE = "phone";
    public static final String FB_USER_BORN_DATE = "born_date";
    public static final String FB_USER_AGE = "age";
    public static final String FB_USER_GENDER = "gender";
    public static final String FB_USER_INDEX = "index";
    public static final String FB_USER_PHOTO_MAP = "photoMap";
    /**
     * The stored gender values, matching those noted on FlatFilter.gender.
     */
    public static final String FB_USER_GENDER_MALE = "male";
    public static final String FB_USER_GENDER_FEMELE = "fem";

    public static final String FLAT_REQUEST = "flatrequest";

    public static final String FLAT_GEOFIRE_REQUEST = "rentflats_en-gb";
    public static final String FLAT_GEOFIRE = "flatgeofire_buyflat";
    public static final String USER_GEOFIRE = "geofire";


}
