/*
 * Appends timestamped diagnostic lines to a private log file and mirrors them to Logcat, all
 * through one static instance. initialize only takes effect in release builds, and log writes
 * nothing before that or while the "cyrifen_logging_enabled" setting is false. Each write first
 * compares the stored last-log time with now. When now falls into a later four-hour period, the
 * file is copied to an archive in the external files directory and emptied. The network helpers
 * turn request, response and error details into keyed lines, which writeToLogcat maps to Logcat
 * levels.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import model.BuildType;
import model.HttpMethod;

import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logger
{
	private static final Logger INSTANCE = new Logger();

	public static final String EMPTY_TAG = null;
	private boolean initialized = false;

	private Context context;
	private File logFile;
	private SettingsStore prefs;
	/**
	 * logDateFormat stamps each line; fileDateFormat names an archive by the start of the period
	 * it holds.
	 */
	private SimpleDateFormat logDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
	private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault());

	/**
	 * Private, so it can't be instantiated from outside.
	 */
	Logger() {}

	/**
	 * Period numbers count whole four-hour blocks since the epoch, so boundaries fall at multiples
	 * of 4 h UTC. A last log at 03:50 UTC and a current one at 04:10 UTC give periods k and k+1.
	 * The file is then archived under the label for 00:00 UTC, formatted in local time.
	 */
	private void archiveIfNewPeriod(Date currentDate)
	{
		if (!this.initialized || this.context == null || currentDate == null)
		{
			return;
		}

		final long lastTimestamp = this.getLastLogTimestamp();

		// A zero timestamp means nothing was logged yet or prefs is missing, so there is nothing
		// to archive.
		if (lastTimestamp == 0)
		{
			return;
		}

		final int PERIOD_HOURS = 4;
		final long PERIOD_MILLIS = PERIOD_HOURS * 60L * 60L * 1000L;
		final long currentPeriod = currentDate.getTime() / PERIOD_MILLIS;
		final long previousPeriod = lastTimestamp / PERIOD_MILLIS;

		if (currentPeriod <= previousPeriod)
		{
			return;
		}
		else
		{
			File externalFilesDir = this.context.getExternalFilesDir(null);

			// Without external storage the content stays in the main file and is checked again on
			// the next write.
			if (externalFilesDir == null)
			{
				return;
			}

			String previousPeriodLabel = this.fileDateFormat.format(new Date(previousPeriod * PERIOD_MILLIS));
			File archiveFile = new File(externalFilesDir +
					File.separator + "cyrifen_debug_log_" + previousPeriodLabel + ".txt");

			try
			{
				// If the copy throws, clearLogFile is skipped, so the main log keeps its content.
				archiveFile.createNewFile();
				this.copyFile(this.logFile, archiveFile);
				this.clearLogFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	private static void checkInitialized()
	{
		if (!INSTANCE.initialized)
		{
			throw new IllegalStateException("CyrifenLogger has not been initialized.");
		}
	}

	private static String describe(Object target)
	{
		return target == null ? "null" : target.toString();
	}

	/**
	 * Chooses "[expected] " or "[unexpected] " by comparing whether target is null with the flag,
	 * then appends the target text or "null".
	 */
	private static String describeExpectation(Object target, boolean expected)
	{
		String status = target == null == expected ? "[expected] " : "[unexpected] ";
		String details = target == null ? "null" : target.toString();

		return status + details;
	}

	private void copyFile(File fromFile, File toFile) throws IOException
	{
		try (InputStream from = new FileInputStream(fromFile);
		     OutputStream to = new FileOutputStream(toFile))
		{
			byte[] buffer = new byte[1024];
			int length;

			while ((length = from.read(buffer)) > 0)
			{
				to.write(buffer, 0, length);
			}
		}
	}

	/**
	 * Archives the log file when a new period has started and stores the current time.
	 *
	 * @param lineStart Optional string to be added after the date and time. Leave empty if needed.
	 * @return The date and time followed by the optional prefix
	 */
	private static String buildLogPrefix(String lineStart)
	{
		Date currentDate = Calendar.getInstance().getTime();

		// Archiving must run before the new timestamp is stored; storing first would make the last
		// and current periods equal, so no archive would ever be made.
		INSTANCE.archiveIfNewPeriod(currentDate);
		INSTANCE.storeLastTimestamp(currentDate);

		String currentDateString = INSTANCE.logDateFormat.format(currentDate);
		// Tabs replace the space, so a line starts "dd-MM-yyyy\tHH:mm:ss\t" followed by lineStart.
		currentDateString = currentDateString.replace(' ', '\t');

		return currentDateString + "\t" + lineStart;
	}

	public static void clearLogFile()
	{
		// Outside release builds this returns silently; in a release build it throws
		// IllegalStateException if initialize was not called.
		if (!INSTANCE.isReleaseBuild())
		{
			return;
		}
		checkInitialized();

		try
		{
			INSTANCE.logFile.createNewFile();

			// Opening without append truncates the file, which is what empties it.
			PrintWriter printWriter = new PrintWriter(
					new OutputStreamWriter(
							new FileOutputStream(INSTANCE.logFile),
							StandardCharsets.UTF_8
					)
			);
			printWriter.write("");
			printWriter.flush();
			printWriter.close();
		}
		catch (IOException e)
		{
			Log.e("CyrifenLogger", "Something went wrong clearing the log file", e);
			e.printStackTrace();
		}
	}

	private boolean isReleaseBuild()
	{
		return BuildType.RELEASE.isCurrent();
	}

	private long getLastLogTimestamp()
	{
		if (this.prefs == null)
		{
			return 0;
		}

		return this.prefs.getLong("last_log_timestamp", 0L);
	}

	public static void initialize(Context context)
	{
		// A second call, or any call outside release builds, is ignored, so only the first Context
		// is kept.
		if (INSTANCE.initialized || !INSTANCE.isReleaseBuild())
		{
			return;
		}
		Log.i("CyrifenLogger", "initialize()");

		INSTANCE.context = context;
		INSTANCE.setLogFile(context);
		INSTANCE.prefs = SettingsStore.getInstance(context);
		INSTANCE.initialized = true;
	}

	private boolean isLoggingEnabled()
	{
		// Checks initialized first, so log can be called before initialize and simply does
		// nothing.
		return this.initialized && prefs.getBoolean("cyrifen_logging_enabled", false);
	}

	public static void log(String key, String message)
	{
		if (!INSTANCE.isLoggingEnabled())
		{
			return;
		}
		if (TextUtils.isEmpty(message))
		{
			return;
		}
		final int MAX_LOG_LENGTH = 1000;

		StringBuilder text = new StringBuilder(buildLogPrefix(""));

		// Add message
		if (!TextUtils.isEmpty(key))
		{
			text.append(key).append(" - ");
		}
		// The file gets at most the first 1000 characters; Logcat below still receives the full
		// message.
		final int charsToCopy = Math.min(MAX_LOG_LENGTH, message.length());
		text.append(message, 0, charsToCopy).append("\n");

		try
		{
			INSTANCE.logFile.createNewFile();

			PrintWriter printWriter = new PrintWriter(
					new OutputStreamWriter(
							new FileOutputStream(INSTANCE.logFile, true),
							StandardCharsets.UTF_8
					)
			);
			printWriter.append(text);
			printWriter.flush();
			printWriter.close();

			// Once logged to the log file, also log to the logcat.
			writeToLogcat(key, message);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Logs the message to Logcat, at a level that depends on the key.
	 *
	 * @param key     Category of the message, selects the log level.
	 * @param message Message to be logged.
	 */
	private static void writeToLogcat(String key, String message)
	{
		final String TAG = "CyrifenLogger";

		// With no key the message goes out at info level. "NETWORK - REQUEST" falls to debug,
		// while "NETWORK - REQUEST - DATA" is verbose.
		if (key == null)
		{
			Log.i(TAG, message);
			return;
		}

		switch (key)
		{
			case "WARNING":
				Log.w(TAG, message);
				break;
			case "ERROR":
				Log.e(TAG, message);
				break;
			case "SDK_FLOW":
			case "SDK_FLOW - METHOD_START":
			case "SDK_FLOW - METHOD_END":
			case "STORAGE - DATA":
			case "NETWORK - REQUEST - DATA":
			case "NETWORK - RESPONSE - DATA":
			case "NETWORK - ERROR - DATA":
				Log.v(TAG, message);
				break;
			// Default: debug level.
			default:
				Log.d(TAG, message);
				break;
		}
	}

	public static void logRequest(HttpMethod method, String path)
	{
		logRequestWithData(method, path, null, true);
	}

	public static void logRequestWithData(HttpMethod method, String path, JSONObject data, boolean expectsData)
	{
		final String DESCRIPTION = "NETWORK - REQUEST";

		log(DESCRIPTION, "Calling " + method.name() + " " + path);
		log(DESCRIPTION + " - DATA", describeExpectation(data, expectsData));
	}

	public static void logResponseDetails(HttpMethod method, String path, ApiResponse apiResponse, boolean expectsData)
	{
		final String DESCRIPTION = "NETWORK - RESPONSE";

		log(DESCRIPTION, "Response from " + method.name() + " " + path);
		// When no data is expected, only the status code is logged instead of the full response
		// text.
		log(DESCRIPTION + " - DATA",
				expectsData ? describe(apiResponse) :
						"Status code = " + (apiResponse == null ? "null" : apiResponse.getStatusCode()));
	}

	public static void logJsonArrayResponse(HttpMethod method, String path, JSONArray response, boolean expectsData)
	{
		final String DESCRIPTION = "NETWORK - RESPONSE";

		log(DESCRIPTION, "Response from " + method.name() + " " + path);
		log(DESCRIPTION + " - DATA", describeExpectation(response, expectsData));
	}

	public static void logJsonObjectResponse(HttpMethod method, String path, JSONObject response, boolean expectedData)
	{
		final String DESCRIPTION = "NETWORK - RESPONSE";

		log(DESCRIPTION, "Response from " + method.name() + " " + path);
		log(DESCRIPTION + " - DATA", describeExpectation(response, expectedData));
	}

	public static void logNetworkError(HttpMethod method, String url, ApiResponse response)
	{
		final String DESCRIPTION = "NETWORK - ERROR";

		log(DESCRIPTION, "Error from " + method.name() + " " + url);
		log(DESCRIPTION + " - DATA", "Status code = " + (response == null ? "null" : response.getStatusCode()));
		// The third line carries the error message, or "null" when the response or its error is
		// absent.
		log(DESCRIPTION + " - DATA", response == null || response.getError() == null ? "null" : response.getError().getMessage());
	}

	public static void logNetworkException(HttpMethod method, String url, VolleyError error)
	{
		final String DESCRIPTION = "NETWORK - ERROR";

		log(DESCRIPTION, "Error from " + method.name() + " " + url);
		log(DESCRIPTION + " - DATA", error == null ? "null" : error.getMessage());
	}

	private void setLogFile(Context context)
	{
		// The live log sits in internal files; only archives go to external storage.
		this.logFile = new File(context.getFilesDir() + File.separator + "cyrifen_debug_log.txt");
	}

	private void storeLastTimestamp(Date date)
	{
		if (date == null || this.prefs == null)
		{
			return;
		}

		this.prefs.putLong("last_log_timestamp", date.getTime());
	}
}
