/*
 * Field-less Event; receivers can tell it apart only by its class, since it carries no data.
 */
package net.zennelia.admin.event;

import net.zennelia.admin.util.rxBus.Event;

public class FlowFilterChangeEvent implements Event {
}
