/*
 * Plain data model for a JSON:API resource with type "device-events". It has five private fields,
 * each with a final getter and setter, and no logic. Values are stored and returned exactly as
 * set.
 */
package com.brarilia.oauth2.model;

import com.jsonapi.resource.annotations.ResourceType;
import com.jsonapi.resource.models.Resource;
import com.brarilia.common.GSONModel;

@ResourceType("device-events")
public final class DeviceEvent extends Resource implements GSONModel {
  private String hardware_id;

  private String event_type;

  /**
   * The date is kept as a raw string, and nothing here parses it or checks its format.
   */
  private String event_date;

  private String event_parameters;

  /**
   * Linked Device model, stored and returned as the same reference with no copy.
   */
  private Device device;

  public final String getHardware_id() {
    return hardware_id;
  }

  public final void setHardware_id(String hardware_id) {
    this.hardware_id = hardware_id;
  }

  public final String getEvent_type() {
    return event_type;
  }

  public final void setEvent_type(String event_type) {
    this.event_type = event_type;
  }

  public final String getEvent_date() {
    return event_date;
  }

  public final void setEvent_date(String event_date) {
    this.event_date = event_date;
  }

  public final String getEvent_parameters() {
    return event_parameters;
  }

  public final void setEvent_parameters(String event_parameters) {
    this.event_parameters = event_parameters;
  }

  public final Device getDevice() {
    return device;
  }

  public final void setDevice(Device device) {
    this.device = device;
  }
}
