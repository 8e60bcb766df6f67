/*
 * Mutable holder for instalment details attached to a transaction: plan id, number of quotas as
 * text, original amount and a government-plan flag. Each field starts as an empty string, zero or
 * false, so getters return those until a setter runs; setters store null strings unchanged.
 */
package core.reader.fttecnologias.com.ftreadermanager.structs.general;

public class AdditionalTransactionInfo {
  private String installmentPlanId = "", installmentPlanQuotas = "";
  /**
   * Kept as a double, so decimal amounts such as 0.10 are held only approximately.
   */
  private double installmentOriginalAmount = 0d;
  private boolean installmentIsGovernmentPlan = false;

  public boolean getInstallmentIsGovernmentPlan() {
    return installmentIsGovernmentPlan;
  }

  public double getInstallmentOriginalAmount() {
    return installmentOriginalAmount;
  }

  public String getInstallmentPlanId() {
    return installmentPlanId;
  }

  public String getInstallmentPlanQuotas() {
    return installmentPlanQuotas;
  }

  public void setInstallmentIsGovernmentPlan(boolean installmentIsGovernmentPlan) {
    this.installmentIsGovernmentPlan = installmentIsGovernmentPlan;
  }

  public void setInstallmentOriginalAmount(double installmentOriginalAmount) {
    this.installmentOriginalAmount = installmentOriginalAmount;
  }

  public void setInstallmentPlanId(String installmentPlanId) {
    this.installmentPlanId = installmentPlanId;
  }

  public void setInstallmentPlanQuotas(String installmentPlanQuotas) {
    this.installmentPlanQuotas = installmentPlanQuotas;
  }
}
