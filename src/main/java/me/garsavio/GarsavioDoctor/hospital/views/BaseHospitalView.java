/*
 * Empty marker interface that HospitalView extends; it declares no methods.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

public interface BaseHospitalView {
}
