/*
 * Stand-in for the platform SDK's event arguments of IProofPdfEncryptExtPlugin: the bill's employee,
 * id and number in, the password out.
 */
package kd.sdk.hr.hbp.business.extpoint.hrom;

public class PdfEncryptPasswordEventArgs {

    private final long employeeId;
    private final Object billId;
    private final String billNo;
    private String password;

    public PdfEncryptPasswordEventArgs(long employeeId, Object billId, String billNo) {
        this.employeeId = employeeId;
        this.billId = billId;
        this.billNo = billNo;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public Object getBillId() {
        return billId;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
