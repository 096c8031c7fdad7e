/*
 * Serves one stored point value from the "goodiapoints" table of VelsavexPointsSQLite through a
 * single content URI. query returns the row keyed 'goodiapoints', and update decodes an encoded
 * value with VelsavexPointsCrypto, clamps it to 0–9999 and writes it as text. insert, delete and
 * getType do nothing. onCreate must run first, since it creates the database helper both query and
 * update use.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class VelsavexPointsProvider extends ContentProvider {
	private static final String appName = "PicoNinjaTower";
    private static final String authority = "jp.co.velsavex."+appName+".VelsavexPoints.provider";
    private static final String uri = "content://"+authority+"/goodiapoints";

    public static final Uri CONTENT_URI = Uri.parse(uri);

    public static final String SELECTION = null;
    public static final String[] SELECTION_ARGS = null;
    public static final String SORT_ORDER = null;


    private static int GOODIAPOINT_ID = 1;


    /**
     * URIs other than the one registered in the static block return NO_MATCH.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private String TAG = "VelsavexPointsProvider";

	private VelsavexPointsSQLite db = null;
    
    static {
		uriMatcher.addURI(authority, "goodiapoints", GOODIAPOINT_ID);
    }

    @Override
    public boolean onCreate() {
        Log.v(TAG, "onCreate");
		db = new VelsavexPointsSQLite(getContext());
        return true;
    }

    // データの検索
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Log.v(TAG, "query()");
        Cursor c = null;

        // A URI that does not match gets a null cursor.
        if (uriMatcher.match(uri) == GOODIAPOINT_ID) {
            // The row is picked by this fixed key, and PROJECTION_GOODIAPOINTS sets the columns,
            // whatever the caller passes.
            String where = "key='goodiapoints'";

            SQLiteDatabase dbRead = db.getWritableDatabase();

            c = dbRead.query("goodiapoints", VelsavexPointsSQLite.PROJECTION_GOODIAPOINTS, where, null, null, null, null);
        }
        return c;
    }

    // データの更新
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {        
        Log.v(TAG, "update()");
        int cont = 0;
        // The "value" is decoded with appName as the key. Integer.parseInt throws if the decoded
        // text is not a whole number.
        String no_cryto_str=VelsavexPointsCrypto.decode(appName,values.getAsString( "value" ));

		int points = Integer.parseInt(no_cryto_str);
		points = limitedVelsavexPoints(points);
        ContentValues tmp_values = new ContentValues();
        // Stored as text, e.g. a decoded "12000" becomes "9999".
        tmp_values.put("value", ""+points);

        // URIチェック。正しかったらアップデート
        if (uriMatcher.match(uri) == GOODIAPOINT_ID) {
        	// WHERE句
            String where = "key='goodiapoints'";

            // データベースを取得・更新
            SQLiteDatabase dbWritable = db.getWritableDatabase();
            // Returns the number of rows changed, 0 if the row does not exist, since nothing is
            // inserted.
            cont = dbWritable.update("goodiapoints", tmp_values, where, null);
        }
        return cont;
    }


    // delete,getType,insertはこのアプリではなんにもしませんが、抽象クラスなので、オーバーライドする。
	// データの削除
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Log.v(TAG, "delete()");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Log.v(TAG, "getType()");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.v(TAG, "insert()");
        return null;
    }


	/**
	 * Clamps to 0–9999, e.g. -5 becomes 0, 12000 becomes 9999, 500 stays 500.
	 */
	private int limitedVelsavexPoints(int points)
	{
		//0〜9999の範囲に丸める
		if (points >= 9999)
			points = 9999;
		else if (points <= 0)
			points = 0;
		return points;
	}
}
