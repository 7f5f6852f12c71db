/*
 * Plain bean holding two nullable string lists, key and string, each exposed through a getter and
 * setter that store and return the same list reference.
 */
package net.zennelia.admin.core;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class LanguageJson {
   @Nullable
   private List<String> key;

   @Nullable
   private List<String> string;
   @Nullable
   public final List<String> getKey() {
      return this.key;
   }

   public final void setKey(@Nullable List<String> key) {
      this.key = key;
   }

   @Nullable
   public final List<String> getString() {
      return this.string;
   }

   public final void setString(@Nullable List<String> string) {
      this.string = string;
   }
}
