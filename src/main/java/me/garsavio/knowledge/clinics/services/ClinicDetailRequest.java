/*
 * Defines a GET request for one department's clinic detail, whose result object is a new
 * ClinicDetailObject.
 */
package me.garsavio.knowledge.clinics.services;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class ClinicDetailRequest extends GetOperation {
    private final String department_id;

    public ClinicDetailRequest(String departmentId, NetworkOperation.OperationCallback callback) {
        super(callback);

        department_id = departmentId;
    }

    @Override
    public String buildUrlQuery() {
        // For department id "42" the query is "/api/clinic/detail/?department_id=42"; the id is
        // appended as given.
        return "/api/clinic/detail/?department_id=" + department_id;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new ClinicDetailObject();
    }
}
