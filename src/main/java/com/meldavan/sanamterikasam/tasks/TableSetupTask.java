/*
 * Brings the app's database tables up to the expected set of tables and columns on a background
 * thread, then records completion in preferences and notifies a SplashListener. Sixteen tables are
 * described by four lists kept in the same order: column names, column types, table names and
 * create statements. For each table, doInBackground runs its create statement when the table is
 * missing, or adds each listed column it lacks, using the type at the same position. onPostExecute
 * runs afterwards on the UI thread, so listener must be set before execute().
 */
package com.meldavan.sanamterikasam.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.listeners.SplashListener;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

public class TableSetupTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Built in the constructor from the given context and used only in doInBackground for the
	 * existence checks, column additions and table creation.
	 */
	private DatabaseHelper dbHelper;
	/**
	 * Kept only so onPostExecute can write the preference flag.
	 */
	private Context context ;
	/**
	 * Names for TBL_MOVIE, paired by position with movieColumnTypes; the create statement lists
	 * mdialogupdatedate before mwikilink, which does not matter because columns are looked up by
	 * name.
	 */
	private Object[] movieColumns = {
			"id",
			"mid",
			"mrelesedate",
			"mname",
			"mactors",
			"mupdatedate",
			"mlocaldate",
			"mdescription",
			"mderctor",
			"mlanguage",
			"mcountry",
			"mawards",
			"mwriter",
			"mrated",
			"mruntime",
			"mgener",
			"mmetascore",
			"mimdbrating",
			"mimdbvotes",
			"mwikilink",
			"mdialogupdatedate" };
	/**
	 * Types for the column at the same index in movieColumns, also used for TBL_SEARCH_MOVIE and
	 * TBL_OLD_MOVIE; those three name lists must keep these 21 entries in this order.
	 */
	private Object[] movieColumnTypes = {
			"integer primary key",
			"integer unique",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar" };

	/**
	 * Paired with movieColumnTypes in the constructor, so it must stay aligned with movieColumns.
	 */
	private Object[] searchMovieColumns = {
			"id",
			"mid",
			"mrelesedate",
			"mname",
			"mactors",
			"mupdatedate",
			"mlocaldate",
			"mdescription",
			"mderctor",
			"mlanguage",
			"mcountry",
			"mawards",
			"mwriter",
			"mrated",
			"mruntime",
			"mgener",
			"mmetascore",
			"mimdbrating",
			"mimdbvotes",
			"mwikilink",
			"mdialogupdatedate" };
	/**
	 * Also typed by movieColumnTypes; a name added here without a matching type entry would read
	 * the wrong type or run past the end of the type list.
	 */
	private Object[] oldMovieColumns = {
			"id",
			"mid",
			"mrelesedate",
			"mname",
			"mactors",
			"mupdatedate",
			"mlocaldate",
			"mdescription",
			"mderctor",
			"mlanguage",
			"mcountry",
			"mawards",
			"mwriter",
			"mrated",
			"mruntime",
			"mgener",
			"mmetascore",
			"mimdbrating",
			"mimdbvotes",
			"mwikilink",
			"mdialogupdatedate" };
	/**
	 * Thirteen song columns; the create statement orders sname before srelesedate and slanguage
	 * before sactorname, which is harmless since only names are compared.
	 */
	private Object[] songColumns = { 
			"sid",
			"smid",
			"srelesedate",
			"sname",
			"sartist",
			"slyrics",
			"slocaldate",
			"supdatedate",
			"ssongmodifydate",
			"sactorname",
			"slanguage",
			"smusic",
			"smoviename" };
	/**
	 * Shared by TBL_SONG, TBL_POPULAR_SONG and TBL_SHUFFLE_SONG, so all three song name lists must
	 * keep this length and order.
	 */
	private Object[] songColumnTypes = { 
			"integer primary key",
	        "integer",
	        "varchar",
	        "varchar",
	        "varchar",
	        "varchar",
	        "varchar",
	        "varchar",
	        "varchar",
	        "varchar",
	        "varchar",
	        "varchar",
	        "varchar" };
	private Object[] popularSongColumns = { 
			"sid",
			"smid",
			"srelesedate",
			"sname",
			"sartist",
			"slyrics",
			"slocaldate",
			"supdatedate",
			"ssongmodifydate",
			"sactorname",
			"slanguage",
			"smusic",
			"smoviename" };
	private Object[] shuffleSongColumns = { 
			"sid",
			"smid",
			"srelesedate",
			"sname",
			"sartist",
			"slyrics",
			"slocaldate",
			"supdatedate",
			"ssongmodifydate",
			"sactorname",
			"slanguage",
			"smusic",
			"smoviename" };
	private Object[] settingColumns = { "STID", "STTIME" };
	private Object[] settingColumnTypes = { 
			"integer primary key",
            "varchar" };
	/**
	 * fsid carries integer unique both in favouriteColumnTypes and in the create statement.
	 */
	private Object[] favouriteColumns = { "fid", "fsid", "fsmid", "fsname", "fsrelesedate", "fslanguage",
			"fsmusic", "fsactors", "fsartist", "fslyrics", "fsmoviename" };
	private Object[] favouriteColumnTypes = { 
			"integer primary key",
            "integer unique",
            "integer",
            "varchar",
            "varchar",
            "varchar",
            "varchar",
            "varchar",
            "varchar",
            "varchar",
            "varchar" }; 
	private Object[] playerColumns = { "PID", "PSID", "PSNAME", "PSPATH", "PSURL" };
	private Object[] playerColumnTypes = { 
			"integer primary key",
            "integer unique",
            "varchar",
            "varchar",
            "varchar" }; 
	private Object[] recentSearchColumns = { "RSID", "rsitemname", "rsitemtype" }; 
	private Object[] recentSearchColumnTypes = {
			"integer primary key",
            "varchar",
            "varchar" }; 
	/**
	 * DCATEGORY comes before D_RELEASE_DATE here but after it in the create statement; the column
	 * check goes by name.
	 */
	private Object[] dialogueColumns = { "DID", "DMID", "DMNAME", "DHINDI", "DENGLISH", "DSTAR", "DUPDATEDATE",
			"DCATEGORY", "D_RELEASE_DATE" };
	private Object[] dialogueColumnTypes = { 
			"integer primary key",
            "integer",
            "varchar",
            "varchar",
            "varchar",
            "varchar",
            "varchar",
            "varchar",
            "varchar" }; 
	private Object[] moreAppColumns = { 
			"MA_ID",
			"MA_ASSIGN_PACKAGE", 
			"MA_APP_NAME", 
			"MA_APP_PACKAGE", 
			"MA_APP_LINK", 
			"MA_APP_ICON", 
			"MA_PRIORITY_ID", 
			"MA_DESCRIPTION", 
			"MA_ENTRY_DATE" };
	private Object[] moreAppColumnTypes = { 
			"integer primary key",
			"varchar", 
			"varchar", 
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar"};
	/**
	 * Same names as movieColumns but paired with its own type list, which holds the same 21 types.
	 */
	private Object[] movieByYearColumns = {
			"id",
			"mid",
			"mrelesedate",
			"mname",
			"mactors",
			"mupdatedate",
			"mlocaldate",
			"mdescription",
			"mderctor",
			"mlanguage",
			"mcountry",
			"mawards",
			"mwriter",
			"mrated",
			"mruntime",
			"mgener",
			"mmetascore",
			"mimdbrating",
			"mimdbvotes",
			"mwikilink",
			"mdialogupdatedate" };
	private Object[] movieByYearColumnTypes = {
			"integer primary key",
			"integer unique",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar" };
			
	/**
	 * Thirty-four columns; the singer profile table reuses the type list that follows, so both
	 * name lists must keep this length.
	 */
	private Object[] actorProfileColumns = { 
			"ACTOR_ID",
			"ACTOR_NAME",
			"ACTOR_IMAGE",
			"ACTOR_TYPE",
			"GENDER",
			"BIOGRAPHY",
			"WIKI_LINK",
			"BIRTH_NAME",
			"NICK_NAME",
			"DATE_OF_BIRTH",
			"PLACE_OF_BIRTH",
			"HEIGHT",
			"WEIGHT",
			"ZODIAC_SIGN",
			"FATHER_NAME",
			"MOTHER_NAME",
			"SISTER_NAME",
			"BROTHER_NAME",
			"OCCUPATION",
			"NATIONALITY",
			"DEBUT_MOVIE",
			"RESIDENCE",
			"HAIR_COLOR",
			"EYE_COLOR",
			"MARITAL_STATUS",
			"RELIGION",
			"EDUCATION",
			"SPOUSE_NAME",
			"CHILDREN",
			"OTHER",
			"DESCRIPTION",
			"DEATH_DATE",
			"MODIFIED_DATE",
			"ENTRY_DATE"};
	private Object[] actorProfileColumnTypes = {	
			"integer primary key",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar",
			"varchar"};		
	/**
	 * Differs from actorProfileColumns only in its first three names, and takes its types from
	 * actorProfileColumnTypes by position.
	 */
	private Object[] singerProfileColumns = { 
			"SINGER_ID",
			"SINGER_NAME",
			"SINGER_IMAGE",
			"ACTOR_TYPE",
			"GENDER",
			"BIOGRAPHY",
			"WIKI_LINK",
			"BIRTH_NAME",
			"NICK_NAME",
			"DATE_OF_BIRTH",
			"PLACE_OF_BIRTH",
			"HEIGHT",
			"WEIGHT",
			"ZODIAC_SIGN",
			"FATHER_NAME",
			"MOTHER_NAME",
			"SISTER_NAME",
			"BROTHER_NAME",
			"OCCUPATION",
			"NATIONALITY",
			"DEBUT_MOVIE",
			"RESIDENCE",
			"HAIR_COLOR",
			"EYE_COLOR",
			"MARITAL_STATUS",
			"RELIGION",
			"EDUCATION",
			"SPOUSE_NAME",
			"CHILDREN",
			"OTHER",
			"DESCRIPTION",
			"DEATH_DATE",
			"MODIFIED_DATE",
			"ENTRY_DATE"};
	
	/**
	 * TBL_ALL_NAME has no primary key, ID is a plain integer, and its create statement lists TYPE
	 * before MODIFIED_DATE.
	 */
	private Object[] allNameColumns = { 
			"ID",
			"NAME",
			"SONG_COUNT",
			"MOVIE_COUNT",
			"DIALOGUES_COUNT",
			"FIRST_MOVIE",
			"LAST_MOVIE",
			"ENTRY_DATE",
			"MODIFIED_DATE",
			"TYPE"};
	/**
	 * Only ID and the three count columns are integer; the rest are varchar.
	 */
	private Object[] allNameColumnTypes = {	"integer",
											"varchar",
											"integer",
											"integer",
											"integer",
											"varchar",
											"varchar",
											"varchar",
											"varchar",
											"varchar"};	

	/**
	 * tableColumns, tableColumnTypes, tableNames and createTableStatements are parallel: index i
	 * in each refers to the same table, 16 tables in all.
	 */
	private Object[][] tableColumns;
	private Object[][] tableColumnTypes;
	private String[] tableNames;
	// Used only when the table does not exist yet, and by DatabaseHelper.onCreate for every table
	// when the database file is created. On that run the column lists are not consulted, so a
	// column listed above but absent here is added only by a later run, once the table exists.
	public static final String[] createTableStatements = {
			"create table TBL_MOVIE( id integer primary key, mid integer unique , mrelesedate varchar, mname varchar, mactors varchar, mupdatedate varchar, mlocaldate varchar, mdescription varchar, mderctor varchar, mlanguage varchar, mcountry varchar, mawards varchar, mwriter varchar, mrated varchar, mruntime varchar, mgener varchar, mmetascore varchar, mimdbrating varchar, mimdbvotes varchar, mdialogupdatedate varchar, mwikilink varchar );",
			"create table TBL_SEARCH_MOVIE( id integer primary key, mid integer unique , mrelesedate varchar, mname varchar, mactors varchar, mupdatedate varchar, mlocaldate varchar, mdescription varchar, mderctor varchar, mlanguage varchar, mcountry varchar, mawards varchar, mwriter varchar, mrated varchar, mruntime varchar, mgener varchar, mmetascore varchar, mimdbrating varchar, mimdbvotes varchar, mdialogupdatedate varchar, mwikilink varchar );",
			"create table TBL_OLD_MOVIE( id integer primary key, mid integer unique , mrelesedate varchar, mname varchar, mactors varchar, mupdatedate varchar, mlocaldate varchar, mdescription varchar, mderctor varchar, mlanguage varchar, mcountry varchar, mawards varchar, mwriter varchar, mrated varchar, mruntime varchar, mgener varchar, mmetascore varchar, mimdbrating varchar, mimdbvotes varchar, mdialogupdatedate varchar, mwikilink varchar );",
			"create table TBL_SONG( sid integer primary key, smid integer, sname varchar, srelesedate varchar, sartist varchar, slyrics varchar, slocaldate varchar, supdatedate varchar, ssongmodifydate varchar, slanguage varchar, smusic varchar, sactorname varchar, smoviename varchar );",
			"create table TBL_POPULAR_SONG( sid integer primary key, smid integer, sname varchar, srelesedate varchar, sartist varchar, slyrics varchar, slocaldate varchar, supdatedate varchar, ssongmodifydate varchar, slanguage varchar, smusic varchar, sactorname varchar, smoviename varchar );",
			"create table TBL_SHUFFLE_SONG( sid integer primary key, smid integer, sname varchar, srelesedate varchar, sartist varchar, slyrics varchar, slocaldate varchar, supdatedate varchar, ssongmodifydate varchar, slanguage varchar, smusic varchar, sactorname varchar, smoviename varchar );",
			"create table TBL_SETTING( STID integer primary key, STTIME varchar  );",
			"create table TBL_FAVOURITE(fid integer primary key,  fsid integer unique, fsmid integer, fsname varchar, fsrelesedate varchar, fslanguage varchar, fsmusic varchar, fsactors varchar, fsartist varchar, fslyrics varchar, fsmoviename varchar);",
			"create table TBL_PLAYER(PID integer primary key, PSID integer unique, PSNAME varchar,  PSPATH varchar,  PSURL varchar );",
			"create table TBL_RECENT_SEARCH ( RSID integer primary key, rsitemname varchar , rsitemtype varchar );",
			"create table TBL_DIALOGUES(DID integer primary key, DMID integer, DMNAME varchar, DHINDI varchar, DENGLISH varchar, DSTAR varchar, DUPDATEDATE varchar, D_RELEASE_DATE varchar, DCATEGORY varchar );",
			"create table TBL_MORE_APP ( MA_ID integer primary key, MA_ASSIGN_PACKAGE varchar, MA_APP_NAME varchar, MA_APP_PACKAGE varchar, MA_APP_LINK varchar, MA_APP_ICON varchar, MA_PRIORITY_ID varchar, MA_DESCRIPTION varchar, MA_ENTRY_DATE varchar );",
			"create table TBL_MOVIE_BY_YEAR( id integer primary key, mid integer unique , mrelesedate varchar, mname varchar, mactors varchar, mupdatedate varchar, mlocaldate varchar, mdescription varchar, mderctor varchar, mlanguage varchar, mcountry varchar, mawards varchar, mwriter varchar, mrated varchar, mruntime varchar, mgener varchar, mmetascore varchar, mimdbrating varchar, mimdbvotes varchar, mdialogupdatedate varchar, mwikilink varchar );",
			"create table TBL_ACTOR_PROFILE ( ACTOR_ID integer primary key, ACTOR_NAME varchar, ACTOR_IMAGE varchar, ACTOR_TYPE varchar, GENDER varchar, BIOGRAPHY varchar, WIKI_LINK varchar, BIRTH_NAME varchar, NICK_NAME varchar, DATE_OF_BIRTH varchar, PLACE_OF_BIRTH varchar, HEIGHT varchar, WEIGHT varchar, ZODIAC_SIGN varchar, FATHER_NAME varchar, MOTHER_NAME varchar, SISTER_NAME varchar, BROTHER_NAME varchar, OCCUPATION varchar, NATIONALITY varchar, DEBUT_MOVIE varchar, RESIDENCE varchar, HAIR_COLOR varchar, EYE_COLOR varchar, MARITAL_STATUS varchar, RELIGION varchar, EDUCATION varchar, SPOUSE_NAME varchar, CHILDREN varchar, OTHER varchar, DESCRIPTION varchar, DEATH_DATE varchar, MODIFIED_DATE varchar, ENTRY_DATE varchar );",
			"create table TBL_SINGER_PROFILE ( SINGER_ID integer primary key,  SINGER_NAME varchar, SINGER_IMAGE varchar, ACTOR_TYPE varchar, GENDER varchar, BIOGRAPHY varchar, WIKI_LINK varchar, BIRTH_NAME varchar, NICK_NAME varchar, DATE_OF_BIRTH varchar, PLACE_OF_BIRTH varchar, HEIGHT varchar, WEIGHT varchar, ZODIAC_SIGN varchar, FATHER_NAME varchar, MOTHER_NAME varchar, SISTER_NAME varchar, BROTHER_NAME varchar, OCCUPATION varchar, NATIONALITY varchar, DEBUT_MOVIE varchar, RESIDENCE varchar, HAIR_COLOR varchar, EYE_COLOR varchar, MARITAL_STATUS varchar, RELIGION varchar, EDUCATION varchar, SPOUSE_NAME varchar, CHILDREN varchar, OTHER varchar, DESCRIPTION varchar, DEATH_DATE varchar, MODIFIED_DATE varchar, ENTRY_DATE varchar );",
			"create table TBL_ALL_NAME ( ID integer, NAME varchar, SONG_COUNT  integer, MOVIE_COUNT integer, DIALOGUES_COUNT integer, FIRST_MOVIE varchar, LAST_MOVIE varchar, ENTRY_DATE varchar, TYPE varchar, MODIFIED_DATE varchar );"

	};
	
	

	/**
	 * The local arrays shadow the fields of the same names and are stored into them at the end.
	 */
	public TableSetupTask(Context context) {

		this.dbHelper = new DatabaseHelper(context);
		this.context = context;
		
		// This order fixes the index used by every other list, createTableStatements included;
		// adding a table means inserting at the same position in all four.
		Object[][] tableColumns = { movieColumns, searchMovieColumns, oldMovieColumns, songColumns, popularSongColumns, shuffleSongColumns,
									settingColumns, favouriteColumns, playerColumns, recentSearchColumns, dialogueColumns, moreAppColumns,
									movieByYearColumns,actorProfileColumns,singerProfileColumns,allNameColumns};

		// The singer profile table shares the actor profile column types
		Object[][] tableColumnTypes = { movieColumnTypes, movieColumnTypes, movieColumnTypes, songColumnTypes, songColumnTypes, songColumnTypes,
										settingColumnTypes, favouriteColumnTypes, playerColumnTypes, recentSearchColumnTypes, dialogueColumnTypes, moreAppColumnTypes,
										movieByYearColumnTypes,actorProfileColumnTypes,actorProfileColumnTypes,allNameColumnTypes};

		// Each name must be the table created by the statement at the same index, since existence
		// is checked by name but creation runs the statement.
		String[] tblName = { "TBL_MOVIE", 
							 "TBL_SEARCH_MOVIE",
							 "TBL_OLD_MOVIE", 
							 "TBL_SONG",
							 "TBL_POPULAR_SONG", 
							 "TBL_SHUFFLE_SONG", 
							 "TBL_SETTING", 
							 "TBL_FAVOURITE",
							 "TBL_PLAYER",
							 "TBL_RECENT_SEARCH",
							 "TBL_DIALOGUES", 
							 "TBL_MORE_APP",
							 "TBL_MOVIE_BY_YEAR",
							 "TBL_ACTOR_PROFILE",
							 "TBL_SINGER_PROFILE",
							 "TBL_ALL_NAME"};

		this.tableColumns = tableColumns;
		this.tableColumnTypes = tableColumnTypes;
		this.tableNames = tblName;
	}

	/**
	 * One pass over all tables; any exception, whether from the helper or from a type list shorter
	 * than its name list, ends the pass and is only printed, leaving later tables unchecked until
	 * the next run.
	 */
	protected Void doInBackground(Void... params) {

		try {
			for (int i = 0; i < tableColumns.length; i++) {

				// For an existing table every listed column it lacks is added; e.g. a TBL_SETTING
				// holding only STID gets STTIME added as varchar.
				if (dbHelper.isTableExists(tableNames[i])) {
					// Checking column if any column added
					// Forcefully add column to tables

					for (int j = 0; j < tableColumns[i].length; j++) {

						if (!dbHelper.isColumnExists(tableNames[i], tableColumns[i][j].toString())) {

							dbHelper.addColumn(tableNames[i], tableColumns[i][j].toString(), tableColumnTypes[i][j].toString());
						}

					}

				} else {
					// A missing table is created from its full statement, and its column loop is
					// skipped on this run.
					this.dbHelper.executeSql(createTableStatements[i]);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Runs on the UI thread after doInBackground, including after a pass that stopped on an
	 * exception, because that exception was caught there.
	 */
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Set TableCreated True
		AppPreferences.setCheckDb(context, true);
		// Nothing here catches a null listener, so it must be assigned before execute().
		listener.onDatabaseReady();
	}
	/**
	 * Public and set by the caller; the constructor leaves it null.
	 */
	public SplashListener listener = null;
}
