/*
 * Stand-in for the platform SDK's extension point through which a customer sets the password of a
 * proof's signed PDF.
 */
package kd.sdk.hr.hbp.business.extpoint.hrom;

public interface IProofPdfEncryptExtPlugin {

    /** Sets the password on the event arguments, from the employee, bill id and bill number they carry. */
    void getEncryptPassword(PdfEncryptPasswordEventArgs args);
}
