/*
 * Serializable holder for terms data: nullable addresses for a privacy policy and a user
 * agreement, plus an integer version. The fields are private, with final getters and setters and
 * no checks. Version stays 0 until it is set.
 */
package net.zennelia.lib.core.bean;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class Term implements Serializable {

  @Nullable private String privacy_policy_url;
  @Nullable private String user_agreement_url;
  private int version;

  @Nullable public final String getPrivacy_policy_url() {
    return privacy_policy_url;
  }

  @Nullable public final String getUser_agreement_url() {
    return user_agreement_url;
  }

  public final int getVersion() {
    return this.version;
  }

  public final void setPrivacy_policy_url(@Nullable String privacy_policy_url) {
    this.privacy_policy_url = privacy_policy_url;
  }

  public final void setUser_agreement_url(@Nullable String user_agreement_url) {
    this.user_agreement_url = user_agreement_url;
  }

  public final void setVersion(int version) {
    this.version = version;
  }
}
