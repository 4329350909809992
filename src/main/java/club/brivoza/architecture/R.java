package club.brivoza.architecture;

public final class R
{
	public static final class string
	{
		public static final int brivoza_lib_name = 2131493256;
	}
}
