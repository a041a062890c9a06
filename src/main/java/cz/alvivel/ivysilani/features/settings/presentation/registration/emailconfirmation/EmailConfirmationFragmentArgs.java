/*
 * Moves the confirmation screen's three string arguments between a Bundle or a SavedStateHandle
 * and typed getters. Both readers fill one private map key by key and throw
 * IllegalArgumentException on a missing key or a barred null. The writers copy back the keys the
 * map holds, so a write followed by a read gives an equal instance. The Builder keeps its own map,
 * which build copies, and equals, hashCode and toString all go through the getters.
 */
package cz.alvivel.ivysilani.features.settings.presentation.registration.emailconfirmation;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the registration e-mail confirmation screen: "email" and "code" are required and
 * non-null, "parentMail" is required but may be null.
 */
public class EmailConfirmationFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, so each getter casts. Every instance holds all three keys,
   * because the readers fill all three or throw and the Builder sets all three; parentMail may map
   * to null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the readers, which fill the map right after.
   */
  private EmailConfirmationFragmentArgs() {
  }

  /**
   * putAll copies the builder's map, so later builder calls leave this instance unchanged.
   */
  @SuppressWarnings("unchecked")
  private EmailConfirmationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EmailConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EmailConfirmationFragmentArgs __result = new EmailConfirmationFragmentArgs();
    // Set before any read, as Bundle uses this loader when unparcelling its values.
    bundle.setClassLoader(EmailConfirmationFragmentArgs.class.getClassLoader());
    // Keys are read as email, code, parentMail, and the first failure throws. A bundle missing
    // both email and code therefore reports only email.
    if (bundle.containsKey("email")) {
      String email;
      email = bundle.getString("email");
      // getString also gives null for a value of another type, so a wrong type fails here as a
      // null.
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("email", email);
    } else {
      throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("code")) {
      String code;
      code = bundle.getString("code");
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("code", code);
    } else {
      throw new IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue");
    }
    // The key must exist but its value may be null: a bundle holding parentMail as null is
    // accepted, while one without the key throws.
    if (bundle.containsKey("parentMail")) {
      String parentMail;
      parentMail = bundle.getString("parentMail");
      __result.arguments.put("parentMail", parentMail);
    } else {
      throw new IllegalArgumentException("Required argument \"parentMail\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  @RequiresApi(
      api = Build.VERSION_CODES.M
  )
  public static EmailConfirmationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EmailConfirmationFragmentArgs __result = new EmailConfirmationFragmentArgs();
    // Same order and checks as fromBundle, with no class loader step. A value of another type
    // fails the implicit String cast with ClassCastException before the null check.
    if (savedStateHandle.contains("email")) {
      String email;
      email = savedStateHandle.get("email");
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("email", email);
    } else {
      throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("code")) {
      String code;
      code = savedStateHandle.get("code");
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("code", code);
    } else {
      throw new IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("parentMail")) {
      String parentMail;
      parentMail = savedStateHandle.get("parentMail");
      __result.arguments.put("parentMail", parentMail);
    } else {
      throw new IllegalArgumentException("Required argument \"parentMail\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getEmail() {
    // No check on read: the non-null promise rests on the readers and the Builder having refused
    // null.
    return (String) arguments.get("email");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCode() {
    return (String) arguments.get("code");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getParentMail() {
    // Null only when parentMail was passed as null, since the key is always present.
    return (String) arguments.get("parentMail");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // All three keys are present, so all are written. A null parentMail becomes a key holding
    // null, which fromBundle reads back as a present, null value.
    Bundle __result = new Bundle();
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.putString("email", email);
    }
    if (arguments.containsKey("code")) {
      String code = (String) arguments.get("code");
      __result.putString("code", code);
    }
    if (arguments.containsKey("parentMail")) {
      String parentMail = (String) arguments.get("parentMail");
      __result.putString("parentMail", parentMail);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @RequiresApi(
      api = Build.VERSION_CODES.M
  )
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, setting null for a null parentMail so that fromSavedStateHandle accepts it
    // back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.set("email", email);
    }
    if (arguments.containsKey("code")) {
      String code = (String) arguments.get("code");
      __result.set("code", code);
    }
    if (arguments.containsKey("parentMail")) {
      String parentMail = (String) arguments.get("parentMail");
      __result.set("parentMail", parentMail);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    EmailConfirmationFragmentArgs that = (EmailConfirmationFragmentArgs) object;
    // Key presence is compared before each value, and values are compared null-aware, so two
    // instances that both hold parentMail as null are equal.
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    if (arguments.containsKey("code") != that.arguments.containsKey("code")) {
      return false;
    }
    if (getCode() != null ? !getCode().equals(that.getCode()) : that.getCode() != null) {
      return false;
    }
    if (arguments.containsKey("parentMail") != that.arguments.containsKey("parentMail")) {
      return false;
    }
    if (getParentMail() != null ? !getParentMail().equals(that.getParentMail()) : that.getParentMail() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A 31-multiplier fold over the getters, in the order equals checks them, with null counting
    // as 0, so equal instances hash alike.
    int result = 1;
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
    result = 31 * result + (getParentMail() != null ? getParentMail().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EmailConfirmationFragmentArgs{"
        + "email=" + getEmail()
        + ", code=" + getCode()
        + ", parentMail=" + getParentMail()
        + "}";
  }

  /**
   * Starts from an existing instance or from all three values; each setter replaces one value and
   * returns the builder for chaining.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull EmailConfirmationFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String email, @NonNull String code, @Nullable String parentMail) {
      // email and code are null-checked at run time, beyond the annotation. parentMail is stored
      // even when null, so its key is present.
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("code", code);
      this.arguments.put("parentMail", parentMail);
    }

    @NonNull
    public EmailConfirmationFragmentArgs build() {
      // Each call copies the map, so two builds give independent instances.
      EmailConfirmationFragmentArgs result = new EmailConfirmationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCode(@NonNull String code) {
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("code", code);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setParentMail(@Nullable String parentMail) {
      // Null is stored as is, keeping the key.
      this.arguments.put("parentMail", parentMail);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getEmail() {
      // Reads the builder's current map, so it reflects the setters called so far.
      return (String) arguments.get("email");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getCode() {
      return (String) arguments.get("code");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getParentMail() {
      return (String) arguments.get("parentMail");
    }
  }
}
