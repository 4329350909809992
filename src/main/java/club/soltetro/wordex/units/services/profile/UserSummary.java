/*
 * Concrete user class combining user lookup, profile loading, invite tracking, scoring and
 * property reporting.
 */
package club.soltetro.wordex.units.services.profile;

public class UserSummary extends UserPropertyReporter {

}
