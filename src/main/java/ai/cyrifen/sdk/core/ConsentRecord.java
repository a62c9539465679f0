/*
 * Holds one permission group's consent prompt (texts, accept and refuse buttons, brand color,
 * refuse counters) together with the matching system-permission prompt and its foreground and
 * background grant states. fromServerJson builds a record from a server item and fills either the
 * consent part or the system-permission part. copyFrom later merges a system-permission record
 * into a consent record. resolvePermissionState and resolveConsentState recompute the grant states
 * from the device through PermissionGroup checks and the shared system refuse counter. toJson and
 * fromJson store every field under "Consent."-prefixed keys, so a saved record reads back the
 * same.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;

import model.ConsentStatus;
import model.PermissionGroup;

import storage.VersionGuard;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentRecord implements JsonSerializable
{
	private static final String consentTag = "Consent";

	/**
	 * Stays null for system-permission and inapp_permission records, so both resolve methods then
	 * report UNKNOWN and toJson writes no "Consent.type" entry.
	 */
	private PermissionGroup type;
	private ConsentStatus state = ConsentStatus.UNKNOWN;
	private String title;
	private String description;
	private String buttonAccept;
	private String buttonRefuse;
	private String brandColor;
	/**
	 * Counts refusals of the consent prompt; fromServerJson takes it from "refuse_count" or 0, and
	 * incrementRefuseCount raises it. maxConsentRefuseCount stays 3 unless the server sends
	 * "screen_repeat".
	 */
	private int refuseCount;
	private int maxConsentRefuseCount = 3;
	/**
	 * Foreground and background grant results, both starting UNKNOWN. toJson calls name() on these
	 * and on state, so none of the three may be set to null.
	 */
	private ConsentStatus systemPermissionState = ConsentStatus.UNKNOWN;
	private ConsentStatus systemPermissionBackgroundState = ConsentStatus.UNKNOWN;
	private String systemPermissionTitle;
	private String systemPermissionDescription;
	private String systemPermissionButtonNext;
	/**
	 * One counter serves both grant checks: while it is zero, a denied permission resolves to
	 * UNKNOWN rather than REFUSED. maxPermissionRefuseCount stays 2 unless "screen_repeat" is
	 * given.
	 */
	private int systemPermissionRefuseCount;
	private int maxPermissionRefuseCount = 2;
	private int serverId;
	private String serverType;
	private String serverPermissionType;
	private int serverPermissionId;

	/**
	 * Removes only CR+LF pairs, so a lone "\n" or "\r" survives; "Allow\r\nlocation" becomes
	 * "Allowlocation". Null passes through as null.
	 */
	private static String stripLineBreaks(String value)
	{
		if (value == null)
		{
			return null;
		}
		else
		{
			return value.replaceAll("\\r\\n", "");
		}
	}

	/**
	 * Reads back a record written by toJson. An absent key leaves the field at its constructor
	 * default, such as 3 for maxConsentRefuseCount. A malformed string, or a key whose value
	 * getString or getInt can't convert, throws JSONException to the caller.
	 */
	public static ConsentRecord fromJson(String jsonString) throws JSONException
	{
		JSONObject json = new JSONObject(jsonString);
		ConsentRecord consent = new ConsentRecord();

		// An enum name that no longer matches makes valueOf throw IllegalArgumentException. It is
		// swallowed so the field keeps its default instead of failing the whole load, and the same
		// holds for the three status fields below.
		try
		{
			consent.type = json.has("Consent.type") ? PermissionGroup.valueOf(json.getString("Consent.type")) : consent.type;
		}
		catch (IllegalArgumentException ignored)
		{

		}
		try
		{
			consent.state = json.has("Consent.state") ? ConsentStatus.valueOf(json.getString("Consent.state")) : consent.state;
		}
		catch (IllegalArgumentException ignored)
		{

		}
		consent.title = json.has("Consent.title") ? json.getString("Consent.title") : consent.title;
		consent.description = json.has("Consent.description") ? json.getString("Consent.description") : consent.description;
		consent.buttonAccept = json.has("Consent.button_accept") ? json.getString("Consent.button_accept") : consent.buttonAccept;
		consent.buttonRefuse = json.has("Consent.button_refuse") ? json.getString("Consent.button_refuse") : consent.buttonRefuse;
		consent.brandColor = json.has("Consent.brand_color") ? json.getString("Consent.brand_color") : consent.brandColor;
		// The literal text "null" counts as no color, so getBrandColor returns null rather than
		// "#NULL".
		consent.brandColor = "null".equals(consent.brandColor) ? null : consent.brandColor;
		consent.refuseCount = json.has("Consent.refuse_count") ? json.getInt("Consent.refuse_count") : consent.refuseCount;
		consent.maxConsentRefuseCount = json.has("Consent.max_consent_refuse_count") ? json.getInt("Consent.max_consent_refuse_count") : consent.maxConsentRefuseCount;

		try
		{
			consent.systemPermissionState = json.has("Consent.system_permission_state") ?
				ConsentStatus.valueOf(json.getString("Consent.system_permission_state")) : consent.systemPermissionState;
		}
		catch (IllegalArgumentException ignored)
		{

		}
		try
		{
			consent.systemPermissionBackgroundState = json.has("Consent.system_permission_background_state") ?
				ConsentStatus.valueOf(json.getString("Consent.system_permission_background_state")) : consent.systemPermissionBackgroundState;
		}
		catch (IllegalArgumentException ignored)
		{

		}
		consent.systemPermissionTitle = json.has("Consent.system_permission_title") ? json.getString("Consent.system_permission_title") : consent.systemPermissionTitle;
		consent.systemPermissionDescription = json.has("Consent.system_permission_description") ? json.getString("Consent.system_permission_description") : consent.systemPermissionDescription;
		consent.systemPermissionButtonNext = json.has("Consent.system_permission_button_next") ? json.getString("Consent.system_permission_button_next") : consent.systemPermissionButtonNext;
		consent.systemPermissionRefuseCount = json.has("Consent.system_permission_refuse_count") ? json.getInt("Consent.system_permission_refuse_count") : consent.systemPermissionRefuseCount;
		consent.maxPermissionRefuseCount = json.has("Consent.max_permission_refuse_count") ? json.getInt("Consent.max_permission_refuse_count") : consent.maxPermissionRefuseCount;
		consent.serverId = json.has("Consent.server_id") ? json.getInt("Consent.server_id") : consent.serverId;
		consent.serverType = json.has("Consent.server_type") ? json.getString("Consent.server_type") : consent.serverType;
		consent.serverPermissionType = json.has("Consent.server_permission_type") ? json.getString("Consent.server_permission_type") : consent.serverPermissionType;
		consent.serverPermissionId = json.has("Consent.server_permission_id") ? json.getInt("Consent.server_permission_id") : consent.serverPermissionId;

		return consent;
	}

	/**
	 * With type "inapp_permission" only serverId is kept; otherwise systemPermission chooses
	 * between the system-permission prompt and the consent prompt. A required key that is missing
	 * or badly typed lands in the catch block, which logs and returns null, so callers must handle
	 * null.
	 */
	public static ConsentRecord fromServerJson(JSONObject json, boolean systemPermission)
	{
		try
		{
			ConsentRecord consent = new ConsentRecord();
			consent.serverId = json.getInt("id");
			boolean alwaysPermission = false;

			try
			{
				// A missing "type" counts as not inapp_permission here, but both later branches
				// read "type" again, so such an item still returns null.
				alwaysPermission = "inapp_permission".equals(json.getString("type"));
			}
			catch (JSONException e)
			{
				alwaysPermission = false;
			}

			if (alwaysPermission)
			{
				consent.systemPermissionState = ConsentStatus.UNKNOWN;
			}
			else if (systemPermission)
			{
				// Only serverPermissionType and the system-permission fields are set; type stays
				// null.
				consent.serverPermissionType = json.getString("type");
				consent.systemPermissionBackgroundState = ConsentStatus.UNKNOWN;
				consent.systemPermissionTitle = stripLineBreaks(json.getString("title"));
				consent.systemPermissionDescription = stripLineBreaks(json.getString("message"));
				consent.systemPermissionButtonNext = json.getString("next");
				consent.systemPermissionRefuseCount = 0;
				consent.maxPermissionRefuseCount = json.has("screen_repeat") ? json.getInt("screen_repeat") : consent.maxPermissionRefuseCount;
			}
			else
			{
				// The raw type string is kept in serverType for getServerType, and
				// PermissionGroup.fromKey maps it to the group used by the grant checks.
				consent.type = PermissionGroup.fromKey(consent.serverType = json.getString("type"));
				consent.state = ConsentStatus.UNKNOWN;
				consent.title = stripLineBreaks(json.getString("title"));
				consent.description = stripLineBreaks(json.getString("message"));
				consent.buttonAccept = json.getString("accept");
				consent.buttonRefuse = json.getString("refute");
				consent.serverPermissionId = json.getInt("system_consent_id");
				if (json.has("brand_color"))
				{
					String brandColor = json.getString("brand_color");
					// A "brand_color" holding the text "null" leaves brandColor null, as fromJson
					// does.
					if (!"null".equals(brandColor))
					{
						consent.brandColor = brandColor;
					}
				}
				// A missing "refuse_count" starts the counter at 0.
				consent.refuseCount = json.has("refuse_count") ? json.getInt("refuse_count") : 0;
				consent.maxConsentRefuseCount = json.has("screen_repeat") ? json.getInt("screen_repeat") : consent.maxConsentRefuseCount;
			}

			return consent;
		}
		catch (JSONException e)
		{
			Logger.log("JSON_ERROR", consentTag + ".fromServerJson(): " + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Updates and returns the background grant state. When VersionGuard.isPreQ is true it copies
	 * the foreground result from resolvePermissionState, which also refreshes
	 * systemPermissionState. Otherwise it checks background grants: a denied permission is UNKNOWN
	 * while systemPermissionRefuseCount is 0 and REFUSED once a refusal has been counted.
	 */
	public ConsentStatus resolveConsentState(Context context)
	{
		if (this.type == null)
		{
			this.systemPermissionBackgroundState = ConsentStatus.UNKNOWN;
		}
		else if (VersionGuard.isPreQ())
		{
			this.systemPermissionBackgroundState = this.resolvePermissionState(context);
		}
		else if (this.type.areBackgroundGranted(context))
		{
			this.systemPermissionBackgroundState = ConsentStatus.ACCEPTED;
		}
		else if (systemPermissionRefuseCount == 0)
		{
			this.systemPermissionBackgroundState = ConsentStatus.UNKNOWN;
		}
		else
		{
			this.systemPermissionBackgroundState = ConsentStatus.REFUSED;
		}

		return this.systemPermissionBackgroundState;
	}

	public String getSystemPermissionButtonNext()
	{
		return this.systemPermissionButtonNext;
	}

	public String getSystemPermissionDescription()
	{
		return systemPermissionDescription;
	}

	public int getSystemPermissionRefuseCount()
	{
		return systemPermissionRefuseCount;
	}

	public ConsentStatus getSystemPermissionState()
	{
		return systemPermissionState;
	}

	/**
	 * Recomputes the foreground grant state: ACCEPTED when arePermissionsGranted returns true,
	 * otherwise UNKNOWN with no counted refusal and REFUSED with one. For example, a denied group
	 * with systemPermissionRefuseCount 1 yields REFUSED.
	 */
	public ConsentStatus resolvePermissionState(Context context)
	{
		if (this.type == null)
		{
			this.systemPermissionState = ConsentStatus.UNKNOWN;
		}
		else if (this.type.arePermissionsGranted(context))
		{
			this.systemPermissionState = ConsentStatus.ACCEPTED;
		}
		else if (systemPermissionRefuseCount == 0)
		{
			this.systemPermissionState = ConsentStatus.UNKNOWN;
		}
		else
		{
			this.systemPermissionState = ConsentStatus.REFUSED;
		}

		return this.systemPermissionState;
	}

	public String getSystemPermissionTitle()
	{
		return systemPermissionTitle;
	}

	public String getTitle()
	{
		return title;
	}

	public PermissionGroup getType()
	{
		return type;
	}

	public void incrementPermissionRefuseCount()
	{
		systemPermissionRefuseCount++;
	}

	public void incrementRefuseCount()
	{
		refuseCount++;
	}

	/**
	 * Merges only serverPermissionType and the system-permission fields of another record, keeping
	 * this record's type, texts, consent counters and server ids.
	 */
	public void copyFrom(ConsentRecord consentRecord)
	{
		this.serverPermissionType = consentRecord.serverPermissionType;

		this.systemPermissionState = consentRecord.systemPermissionState;
		// After the copy, state always ends up equal to the copied systemPermissionState; an
		// ACCEPTED system permission makes getState return ACCEPTED too.
		if (!this.state.equals(this.systemPermissionState))
		{
			this.state = this.systemPermissionState;
		}

		this.systemPermissionTitle = consentRecord.systemPermissionTitle;
		this.systemPermissionDescription = consentRecord.systemPermissionDescription;
		this.systemPermissionButtonNext = consentRecord.systemPermissionButtonNext;
		this.systemPermissionRefuseCount = consentRecord.systemPermissionRefuseCount;
		this.maxPermissionRefuseCount = consentRecord.maxPermissionRefuseCount;
	}

	public void setStateRefused()
	{
		this.state = ConsentStatus.REFUSED;
	}

	public void setBackgroundRefused()
	{
		this.systemPermissionBackgroundState = ConsentStatus.REFUSED;
	}

	public void setSystemPermissionRefused()
	{
		this.systemPermissionState = ConsentStatus.REFUSED;
	}

	public void setState(ConsentStatus state)
	{
		this.state = state;
	}

	public void setBackgroundState(ConsentStatus state)
	{
		this.systemPermissionBackgroundState = state;
	}

	public void setSystemPermissionState(ConsentStatus state)
	{
		this.systemPermissionState = state;
	}

	public void setType(PermissionGroup type)
	{
		this.type = type;
	}

	public void setPermissionRefuseCount(int refuseCount)
	{
		this.systemPermissionRefuseCount = refuseCount;
	}

	public void setRefuseCount(int refuseCount)
	{
		this.refuseCount = refuseCount;
	}

	/**
	 * Writes every field under its "Consent." key for fromJson to read back; numbers stay ints and
	 * enums are written by name.
	 */
	@Override
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();

		try
		{
			// A null type is passed to put as null, which org.json treats as removing the key, so
			// fromJson keeps type null.
			json.put("Consent.type", this.type == null ? null : this.type.name());
		json.put("Consent.state", this.state.name());
			json.put("Consent.title", this.title);
			json.put("Consent.description", this.description);
			json.put("Consent.button_accept", this.buttonAccept);
			json.put("Consent.button_refuse", this.buttonRefuse);
			json.put("Consent.brand_color", this.brandColor);
			json.put("Consent.refuse_count", this.refuseCount);
			json.put("Consent.max_consent_refuse_count", this.maxConsentRefuseCount);
			json.put("Consent.system_permission_state", this.systemPermissionState.name());
			json.put("Consent.system_permission_background_state", this.systemPermissionBackgroundState.name());
		json.put("Consent.system_permission_title", this.systemPermissionTitle);
		json.put("Consent.system_permission_description", this.systemPermissionDescription);
			json.put("Consent.system_permission_button_next", this.systemPermissionButtonNext);
			json.put("Consent.system_permission_refuse_count", this.systemPermissionRefuseCount);
			json.put("Consent.max_permission_refuse_count", this.maxPermissionRefuseCount);
			json.put("Consent.server_id", this.serverId);
			json.put("Consent.server_type", this.serverType);
			json.put("Consent.server_permission_type", this.serverPermissionType);
			json.put("Consent.server_permission_id", this.serverPermissionId);

		return json;
		}
		catch (JSONException e)
		{
			Logger.log("JSON_ERROR", consentTag + ".getJson(): " + e.getMessage());
			e.printStackTrace();
		}

		// If a put throws, the partly filled object is still returned after logging.
		return json;
	}

	public void setStateAccepted()
	{
		this.state = ConsentStatus.ACCEPTED;
	}

	/**
	 * The shared system refuse counter is reset here only on Q and later, and by
	 * setSystemPermissionAccepted only before Q. Each version thus clears it on the grant that
	 * resolveConsentState reads for that version.
	 */
	public void setBackgroundAccepted()
	{
		this.systemPermissionBackgroundState = ConsentStatus.ACCEPTED;
		VersionGuard.runIfQOrLater(this::resetRefuseCount);
	}

	public void setSystemPermissionAccepted()
	{
		this.systemPermissionState = ConsentStatus.ACCEPTED;
		VersionGuard.runIfPreQ(this::resetPermissionRefuseCount);
	}

	/**
	 * Both reset helpers clear systemPermissionRefuseCount; neither touches refuseCount.
	 */
	private void resetRefuseCount()
	{
		this.systemPermissionRefuseCount = 0;
	}

	private void resetPermissionRefuseCount()
	{
		this.systemPermissionRefuseCount = 0;
	}

	/**
	 * Returns an uppercase value with a leading '#': "ff00aa" gives "#FF00AA" and "#abc" gives
	 * "#ABC". The stored field is not changed.
	 */
	public String getBrandColor()
	{
		if (this.brandColor == null)
		{
			return null;
		}
		else if (!this.brandColor.startsWith("#"))
		{
			return "#" + this.brandColor.toUpperCase();
		}
		else
		{
			return this.brandColor.toUpperCase();
		}
	}

	public String getButtonAccept()
	{
		return this.buttonAccept;
	}

	public String getButtonRefuse()
	{
		return this.buttonRefuse;
	}

	public String getDescription()
	{
		return this.description;
	}

	public int getMaxConsentRefuseCount()
	{
		return this.maxConsentRefuseCount;
	}

	public int getMaxPermissionRefuseCount()
	{
		return maxPermissionRefuseCount;
	}

	public int getRefuseCount()
	{
		return this.refuseCount;
	}

	public String getAlwaysPermissionType()
	{
		return "always_permission";
	}

	public int getServerId()
	{
		return serverId;
	}

	public int getServerPermissionId()
	{
		return this.serverPermissionId;
	}

	/**
	 * Translates "tracking_permission" to "inapp_permission"; any other value, including null, is
	 * returned as stored.
	 */
	public String getSystemPermissionTypeForServer()
	{
		if ("tracking_permission".equals(this.serverPermissionType))
		{
			return "inapp_permission";
		}
		else
		{
			return this.serverPermissionType;
		}
	}

	/**
	 * Reports "tracking" as "gdpr" and returns every other value, including null, unchanged.
	 */
	public String getServerType()
	{
		if ("tracking".equals(this.serverType))
		{
			return "gdpr";
		}
		else
		{
			return this.serverType;
		}
	}


	public ConsentStatus getState()
	{
		return this.state;
	}

	public ConsentStatus getBackgroundState()
	{
		return this.systemPermissionBackgroundState;
	}

	@Override
	public String toString()
	{
		// Only the system-permission description is shortened, to its first 100 characters; an
		// empty one prints as null.
		final int MAX_NOTIFICATION_DESCRIPTION_LENGTH = 100;

		return "Consent{" +
			"type=" + type +
			", state=" + state +
			", title='" + title + '\'' +
			", description='" + description + '\'' +
			", buttonAccept='" + buttonAccept + '\'' +
			", buttonRefuse='" + buttonRefuse + '\'' +
			", brandColor='" + brandColor + '\'' +
			", refuseCount='" + refuseCount + '\'' +
			", maxConsentRefuseCount='" + maxConsentRefuseCount + '\'' +
			", systemPermissionState=" + this.systemPermissionState +
			", systemPermissionBackgroundState=" + this.systemPermissionBackgroundState +
			", systemPermissionTitle='" + systemPermissionTitle + '\'' +
			", systemPermissionDescription='" +
				(this.systemPermissionDescription == null || this.systemPermissionDescription.isEmpty() ? null : this.systemPermissionDescription.substring(0, Math.min(this.systemPermissionDescription.length(), MAX_NOTIFICATION_DESCRIPTION_LENGTH))) +
				'\'' +
			", systemPermissionButtonNext='" + systemPermissionButtonNext + '\'' +
			", systemPermissionRefuseCount=" + systemPermissionRefuseCount +
			", maxPermissionRefuseCount=" + maxPermissionRefuseCount +
			", serverId=" + serverId +
			", serverType='" + serverType + '\'' +
			", serverPermissionType='" + serverPermissionType + '\'' +
			", serverPermissionId=" + serverPermissionId +
			'}';
	}

	/**
	 * Records have a single JSON form.
	 */
	@Override
	public JSONObject toJsonCompat()
	{
		return toJson();
	}
}
