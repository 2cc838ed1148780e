/*
 * Empty JSON:API resource model with type "partners" that adds no fields beyond the inherited
 * resource base.
 */
package com.brarilia.common.unifiedapi.Models;

import com.jsonapi.resource.annotations.ResourceType;
import com.jsonapi.resource.models.Resource;
import com.brarilia.common.GSONModel;

@ResourceType("partners")
public class Partner extends Resource implements GSONModel {

}
