/*
 * Empty GSON model class whose only own content is the "partners" annotation value.
 */
package com.brarilia.common.authentication.oauth2.partner;

import com.a.a.b.b;
import com.brarilia.common.GSONModel;

@com.a.a.a.a_2(a = "partners")
public class PartnerAuthentication extends b implements GSONModel {

}
