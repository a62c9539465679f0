package ai.cyrifen.sdk.data;

import ai.cyrifen.sdk.core.CampaignEvent;
import ai.cyrifen.sdk.core.LocationRecord;

import io.realm.annotations.RealmModule;

/**
 * The model classes of the SDK's own Realm ("cyrifen.realm"), kept apart from any Realm the host
 * app uses.
 */
@RealmModule(classes = {CampaignEvent.class, LocationRecord.class, Preferences.class})
public class CyrifenSchemaModule {
}
