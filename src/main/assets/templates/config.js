var version = "1.0"
