/*
 * Public holder pairing an event id with string attribute pairs.
 */
package car.wuba.saas.component.events.model;

import java.util.HashMap;

public class BuryModel {
    public String eventId;
    public HashMap<String, String> attributes;
}
